/*
 * Six unit kinds, with time split into three separate entries.
 */
package com.mivinia.speedtracker.data.enums

enum class UnitType {
    DISTANCE, TIME_S, TIME_M, TIME_H, ELEVATION, SPEED
}
