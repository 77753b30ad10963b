package com.mivinia.speedtracker.utils

import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import java.util.Locale

/**
 * Null falls back to a default chosen from the device locale. Any other value is returned
 * unchanged.
 */
fun getDefaultSystemOfMeasuresIfNull(systemOfMeasures: SystemOfMeasures?): SystemOfMeasures {
    //wrapper method to check null and return default value
    if (systemOfMeasures == null) {
        return getDefaultSystemOfMeasures()
    }
    return systemOfMeasures
}

/**
 * Only the country codes LR, MM and US get ENGLISH. Every other country, including an empty one,
 * gets metric.
 */
private fun getDefaultSystemOfMeasures(): SystemOfMeasures {
    //SystemOfMeasures default value
    return when (Locale.getDefault().country) {
        "LR", "MM", "US" -> SystemOfMeasures.ENGLISH
        else -> SystemOfMeasures.METRIC_UNIT
    }
}
