/*
 * Maps a unit system's scale choice to an analog speedometer dial, with one function each for the
 * metric, US and nautical systems. Each function is a plain lookup with no shared state, and
 * unknown input falls back to a mid-range dial.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.utils

// speed is either a scale index (1..9) or a raw speed value
fun getMetricScaleByMaxPossibleSpeed(speed: Int): AnalogSpeedometerScale {
    // Raw metric speeds are all above 9, so an index and a raw value never clash; for example,
    // both 5 and 240 give Metric240.
    return when (speed) {
        1, 10 -> AnalogSpeedometerScale.Metric10
        2, 20 -> AnalogSpeedometerScale.Metric20
        3, 60 -> AnalogSpeedometerScale.Metric60
        4, 160 -> AnalogSpeedometerScale.Metric160
        5, 240 -> AnalogSpeedometerScale.Metric240
        6, 360 -> AnalogSpeedometerScale.Metric360
        7, 500 -> AnalogSpeedometerScale.Metric500
        8, 1200 -> AnalogSpeedometerScale.Metric1200
        9, 3000 -> AnalogSpeedometerScale.Metric3000
        else -> AnalogSpeedometerScale.Metric240
    }
}

// speed is either a scale index (1..9) or a raw speed value
fun getUsScaleByMaxPossibleSpeed(speed: Int): AnalogSpeedometerScale {
    return when (speed) {
        // Us6 and Us2000 are reachable only by index, because they have no raw-speed alias.
        1 -> AnalogSpeedometerScale.Us6
        2, 12 -> AnalogSpeedometerScale.Us15
        3, 24 -> AnalogSpeedometerScale.Us50
        4, 60 -> AnalogSpeedometerScale.Us100
        5, 120 -> AnalogSpeedometerScale.Us140
        6, 180 -> AnalogSpeedometerScale.Us240
        7, 240 -> AnalogSpeedometerScale.Us360
        8, 360 -> AnalogSpeedometerScale.Us800
        9 -> AnalogSpeedometerScale.Us2000
        else -> AnalogSpeedometerScale.Us240
    }
}

// speed is a scale index (1..9)
fun getNauticalScaleByMaxPossibleSpeed(speed: Int): AnalogSpeedometerScale {
    // Only indices are matched here, so a raw speed like 200 falls to the default.
    return when (speed) {
        1 -> AnalogSpeedometerScale.Nautical5
        2 -> AnalogSpeedometerScale.Nautical15
        3 -> AnalogSpeedometerScale.Nautical50
        4 -> AnalogSpeedometerScale.Nautical100
        5 -> AnalogSpeedometerScale.Nautical120
        6 -> AnalogSpeedometerScale.Nautical200
        7 -> AnalogSpeedometerScale.Nautical300
        8 -> AnalogSpeedometerScale.Nautical800
        9 -> AnalogSpeedometerScale.Nautical2000
        else -> AnalogSpeedometerScale.Nautical200
    }
}
