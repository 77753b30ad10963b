/*
 * Three point statuses, with names only and no stored code.
 */
package com.mivinia.speedtracker.data.enums

enum class PointStatus {
    MOVE, STOP, SEARCHING
}
