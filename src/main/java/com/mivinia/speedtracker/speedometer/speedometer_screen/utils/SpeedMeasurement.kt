/*
 * Lists the three speed unit systems, each paired with the string resource for its unit label.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.utils

import androidx.annotation.StringRes
import com.mivinia.speedtracker.R

enum class SpeedMeasurement(@StringRes val unitOfMeasureRes: Int) {
    Metric(R.string.speed_unit_kmph),
    US(R.string.speed_unit_mph),
    Nautical(R.string.speed_unit_kph)
}
