/*
 * Numbers the nine selectable speed-scale segments from 1 to 9 and looks a segment up from its
 * stored number.
 */
package com.mivinia.speedtracker.speedometer.settings.presentation.utils

enum class SpeedSegment(val value: Int) {
    FIRST(1),
    SECOND(2),
    THIRD(3),
    FORTH(4),
    FIFTH(5),
    SIXTH(6),
    SEVENTH(7),
    EIGHTH(8),
    NINTH(9),
    ;

    companion object {
        fun from(value: Int): SpeedSegment? {
            // Linear search over the nine entries; any number outside 1 through 9, such as 0 or
            // 10, yields null.
            return SpeedSegment.values().find { it.value == value }
        }
    }
}
