/*
 * Converts metre-per-second speeds into km/h, mph or knots and formats them for display. The
 * rounded converters turn NaN and infinite input into 0 through validateValue, return 0 for
 * non-positive speeds and round up to one decimal. The *Float variants skip both steps and feed
 * the speedometer. calculateAverageSpeed derives a route average from its stored distance and
 * times.
 */
package com.mivinia.speedtracker.utils

import android.content.Context
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.enums.AverageSpeed
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.ui.UiText
import java.math.RoundingMode
import kotlinx.collections.immutable.persistentListOf

const val SECONDS_IN_HOUR = 3600

/**
 * The Double is narrowed to Float before the rounded converters run.
 */
fun convertSpeed(
    speed: Double,
    speedUnit: SystemOfMeasures,
): Float {
    return when (speedUnit) {
        SystemOfMeasures.METRIC_UNIT -> convertMeterPerSecToKmPerHour(speed.toFloat())
        SystemOfMeasures.ENGLISH -> convertMeterPerSecToMilePerHour(speed.toFloat())
        SystemOfMeasures.KNOT -> convertMeterPerSecondToKnots(speed.toFloat())
    }
}

/**
 * Unlike convertSpeed, keeps full precision and passes NaN or negative input through unchanged,
 * because the Float converters neither validate nor round.
 */
fun getConvertedSpeedValueForSpeedometer(
    speed: Float,
    speedUnit: SystemOfMeasures,
): Float {
    return when (speedUnit) {
        SystemOfMeasures.METRIC_UNIT -> convertMeterPerSecToKmPerHourFloat(speed)
        SystemOfMeasures.ENGLISH -> convertMeterPerSecToMilePerHourFloat(speed)
        SystemOfMeasures.KNOT -> convertMeterPerSecondToKnotsFloat(speed)
    }
}

fun convertMeterPerSecToKmPerHour(metersPerSecond: Float): Float {
    val speed = validateValue(metersPerSecond)
    // Negative speeds and the 0 that validateValue gives for invalid input both return 0, so no
    // negative reading is shown.
    return if (speed > 0) {
        val kmPerHour = speed / 1000 * SECONDS_IN_HOUR
        // Going through toString hands BigDecimal the float's short decimal form, so
        // RoundingMode.UP acts on the visible digits: 36.01 becomes 36.1, while 36.0 stays 36.0.
        kmPerHour.toString().toBigDecimal().setScale(
            1,
            RoundingMode.UP
        ).toFloat() // Round UP km/hr speed value.
    } else {
        0f
    }
}

fun convertMeterPerSecToMilePerHour(metersPerSecond: Float): Float {
    // The km/h value is already rounded up before this division, and the quotient is rounded up to
    // one decimal again.
    return (convertMeterPerSecToKmPerHour(metersPerSecond) / KILOMETERS_IN_MILE)
        .toString().toBigDecimal().setScale(1, RoundingMode.UP).toFloat()
}


fun convertMeterPerSecToKmPerHourFloat(metersPerSecond: Float): Float {
    return metersPerSecond / 1000 * SECONDS_IN_HOUR
}

fun convertMeterPerSecToMilePerHourFloat(metersPerSecond: Float): Float {
    return convertMeterPerSecToKmPerHourFloat(metersPerSecond) / KILOMETERS_IN_MILE_FLOAT
}

fun convertMeterPerSecondToKnots(metersPerSecond: Float): Float {
    val speed = validateValue(metersPerSecond)
    return if (speed > 0) {
        // One metre per second is 1.94384 knots; the product is rounded up to one decimal in the
        // same way as km/h.
        val speedInKnots = (speed * 1.94384.toFloat()).toString().toBigDecimal()
        speedInKnots.setScale(1, RoundingMode.UP).toFloat()
    } else {
        0f
    }
}

fun convertMeterPerSecondToKnotsFloat(metersPerSecond: Float): Float {
    return metersPerSecond * 1.94384.toFloat()
}

fun validateValue(value: Float): Float {
    // NaN and both infinities become 0, because BigDecimal cannot parse their text forms in the
    // rounding steps.
    return if (value.isNaN() || value.isInfinite()) 0f else value
}

fun calculateAverageSpeed(
    averageSpeed: AverageSpeed,
    route: RouteInfoEntity,
): Float {
    val travelled = route.travelledTime.toFloat()
    val stopped = route.stoppedTime.toFloat()
    val distanceDriven = route.distance.toFloat()
    // Example: distance 1000, travelled 100 and stopped 100 give 10 for MOVEMENT and 5 for any
    // other mode. A route with no travelled time yields 0 in either mode.
    if (averageSpeed == AverageSpeed.MOVEMENT) {
        if (travelled > 0 && travelled + stopped > 0)
            return distanceDriven / travelled
    } else {
        if (travelled > 0) {
            return distanceDriven / (travelled + stopped)
        }
    }
    return 0.0f
}

fun formattedSpeedUiText(
    sm: SystemOfMeasures,
    metersPerSecond: Float
): UiText.Resource {
    // The converted, rounded value becomes the single format argument; only the resource id and
    // that argument are stored here.
    return when(sm) {
        SystemOfMeasures.ENGLISH -> UiText.Resource(
            R.string.format_string_value_english_speed,
            persistentListOf(convertMeterPerSecToMilePerHour(metersPerSecond))
        )

        SystemOfMeasures.KNOT -> UiText.Resource(
            R.string.format_string_value_maritime_speed,
            persistentListOf(convertMeterPerSecondToKnots(metersPerSecond))
        )

        SystemOfMeasures.METRIC_UNIT -> UiText.Resource(
            R.string.format_string_value_metric_speed,
            persistentListOf(convertMeterPerSecToKmPerHour(metersPerSecond))
        )
    }
}

fun formatSpeedValue(
    sm: SystemOfMeasures,
    value: Float,
    context: Context
): String {
    // Unlike formattedSpeedUiText, the value is not converted, so callers must pass it already in
    // the unit of sm.
    return when(sm) {
        SystemOfMeasures.ENGLISH -> context.getString(
            R.string.format_string_value_english_speed,
            value
        )

        SystemOfMeasures.KNOT -> context.getString(
            R.string.format_string_value_maritime_speed,
            value
        )

        SystemOfMeasures.METRIC_UNIT -> context.getString(
            R.string.format_string_value_metric_speed,
            value
        )
    }
}

fun floatSpeedToString(
    value: Float,
    context: Context
): String {
    return context.getString(
        R.string.format_string_speed,
        value
    )
}
