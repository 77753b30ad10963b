/*
 * Setting keys for the speedometer. The string values are what gets matched, so changing a value
 * points code at a different entry.
 */
package com.mivinia.speedtracker.speedometer.settings.data

const val IS_SPEEDOMETER_DIGITAL_KEY = "SpeedometerType"
const val MAX_SPEED_KEY = "MaxSpeedometerSpeed"
const val AVG_SPEED_KEY = "AvgSpeedometerSpeed"
const val ODOMETER_KEY = "Odometer"
const val CURRENT_TRIP_KEY = "CurrentTrip"
const val DIGITAL_SPEED_KEY = "DigitalSpeed"
const val DECIMAL_POINT_KEY = "DecimalPoint"
const val SPEEDOMETER_SCALE_KEY = "scale"
const val SHOW_MAX_AND_AVG_MARKS = "show_max_and_avg_marks"
