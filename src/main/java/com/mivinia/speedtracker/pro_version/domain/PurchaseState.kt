/*
 * Lists purchase states; PURCHASED is the single defined value.
 */
package com.mivinia.speedtracker.pro_version.domain

enum class PurchaseState {
    PURCHASED,
}
