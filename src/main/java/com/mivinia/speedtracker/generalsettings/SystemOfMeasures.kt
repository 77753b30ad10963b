/*
 * Lists unit systems by the integer code saved in preferences, with lookup by code and a default
 * chosen from the locale.
 */
package com.mivinia.speedtracker.generalsettings

import java.util.Locale

enum class SystemOfMeasures(val value: Int) {
    ENGLISH(0),
    KNOT(1),
    METRIC_UNIT(2),
    ;

    companion object {

        fun from(value: Int): SystemOfMeasures? {
            return entries.find { it.value == value }
        }

        fun getDefault(): SystemOfMeasures {
            // Only the country code "US" selects ENGLISH; every other or empty country gives
            // METRIC_UNIT.
            return if (Locale.getDefault().country == "US") {
                ENGLISH
            } else {
                METRIC_UNIT
            }
        }
    }
}
