/*
 * Average-speed mode with a stored Int value; getDefault gives MOVEMENT.
 */
package com.mivinia.speedtracker.data.enums

enum class AverageSpeed(val value: Int) {
    MOVEMENT(0), OVERALL(1);

    companion object {
        fun getDefault(): AverageSpeed {
            return MOVEMENT
        }

        /**
         * An unknown int, e.g. 5, gives null.
         */
        fun from(value: Int): AverageSpeed? {
            return values().firstOrNull { it.value == value }
        }
    }
}
