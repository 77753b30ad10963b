/*
 * Point types, each with a fixed Int code kept in private constants instead of the ordinal, so
 * stored codes stay the same if the entries are reordered. toInt and fromInt are inverses over
 * codes 0 to 4.
 */
package com.mivinia.speedtracker.data.enums

enum class PointType {
    POSITION, PAUSE_START, PAUSE_END, INVALID_DATA_START, INVALID_DATA_END;

    companion object {
        fun toInt(type: PointType): Int {
            return when (type) {
                POSITION -> POSITION_INT
                PAUSE_START -> PAUSE_START_INT
                PAUSE_END -> PAUSE_END_INT
                INVALID_DATA_START -> INVALID_DATA_START_INT
                INVALID_DATA_END -> INVALID_DATA_END_INT
            }
        }

        /**
         * Any code outside 0 to 4, e.g. 7, throws RuntimeException instead of returning null.
         */
        fun fromInt(type: Int): PointType {
            return when (type) {
                POSITION_INT -> POSITION
                PAUSE_START_INT -> PAUSE_START
                PAUSE_END_INT -> PAUSE_END
                INVALID_DATA_START_INT -> INVALID_DATA_START
                INVALID_DATA_END_INT -> INVALID_DATA_END
                else -> throw RuntimeException()
            }
        }

        private const val POSITION_INT = 0
        private const val PAUSE_START_INT = 1
        private const val PAUSE_END_INT = 2
        private const val INVALID_DATA_START_INT = 3
        private const val INVALID_DATA_END_INT = 4
    }
}
