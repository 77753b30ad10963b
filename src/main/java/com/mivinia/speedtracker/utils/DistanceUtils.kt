/*
 * Converts meter distances and altitudes to the unit of a SystemOfMeasures and formats them,
 * building whole and fractional parts with integer arithmetic joined by the locale's decimal
 * separator. formatDistanceShort and convertDistanceDataToMetricSystem split a distance into a
 * whole part and one fractional digit, and join them back into meters.
 */
package com.mivinia.speedtracker.utils

import android.content.Context

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.math.roundToInt

const val FEET_IN_METER = 3.28083333334650
const val KILOMETERS_IN_MILE = 1.609344
const val KILOMETERS_IN_MILE_FLOAT = 1.609344f
const val METERS_IN_MILE = 1609.344
const val METERS_IN_KNOTS = 0.000539957f

/**
 * Metric stays in meters and ENGLISH truncates to whole feet. KNOT goes through convertMetersToNm,
 * so the result is rounded up to one decimal.
 */
fun convertAltitude(altitude: Double, unit: SystemOfMeasures): Double {
    return when (unit) {
        SystemOfMeasures.METRIC_UNIT -> { altitude }
        SystemOfMeasures.ENGLISH -> convertMetersToFeet(altitude).toDouble()
        SystemOfMeasures.KNOT -> convertMetersToNm(altitude).toDouble()
    }
}

/**
 * Whole miles, truncated (formatDistance adds the thousandths after them).
 */
fun convertMetersToMilesInt(meters: Int): Int = (meters / METERS_IN_MILE).toInt()

fun convertMetersToMilesDouble(meters: Int): Double = meters / METERS_IN_MILE

fun convertMilesToMeters(miles: Int): Int = (miles * METERS_IN_MILE).toInt()

/**
 * Rounds up to one decimal: 1201 m gives 1.201 and then 1.3, while 1200 stays 1.2.
 */
fun convertMetersToKm(meters: Double): Double =
    BigDecimal((meters / 1000).toString()).setScale(1, RoundingMode.UP).toDouble()

/**
 * Scales in Float and rounds up to one decimal; the Float overload below does not round.
 */
fun convertMetersToNm(meters: Double): Float =
    BigDecimal((meters.toFloat() * METERS_IN_KNOTS).toString()).setScale(1, RoundingMode.UP)
        .toFloat()

fun convertMetersToNm(meters: Float): Float = meters * METERS_IN_KNOTS

fun convertMetersToFeet(meters: Double): Int = (meters * FEET_IN_METER).toInt()

/**
 * Metric pads the meters to three digits: 1234 gives 1.234 and 5 gives 0.005, followed by the unit
 * string. ENGLISH rounds the thousandths of a mile and carries: 1609 m is 0.99979 mi, whose 999.79
 * rounds to 1000, so the result is 1.000. KNOT divides by 1852 and truncates to one decimal: 2500
 * gives 1.3.
 */
fun formatDistance(distanceRaw: Int, sm: SystemOfMeasures?, context: Context): String {
    val decimalSeparator: Char = DecimalFormatSymbols(Locale.getDefault()).decimalSeparator
    when (getDefaultSystemOfMeasuresIfNull(sm)) {
        SystemOfMeasures.METRIC_UNIT -> {
            val kms: Int = distanceRaw / 1000
            val ms: Int = distanceRaw.rem(1000)
            val km = kms.toString()
            var m = ms.toString()
            if (ms < 10) {
                m = "00$ms"
            } else if (ms in 10..99) {
                m = "0$ms"
            }
            return "$km$decimalSeparator$m ${context.getString(R.string.system_of_measures_metric_distance)}"
        }
        SystemOfMeasures.ENGLISH -> {
            val miles: Double = convertMetersToMilesDouble(distanceRaw)
            var fullMiles: Int = miles.toInt()

            var fractionalMiles: Int = (miles.rem(1) * 1000).roundToInt()
            if (fractionalMiles == 1000) {
                fullMiles += 1
                fractionalMiles = 0
            }

            return "$fullMiles$decimalSeparator${
                if (fractionalMiles < 10) {
                    "00$fractionalMiles"
                } else if (fractionalMiles in 10..99) {
                    "0$fractionalMiles"
                } else fractionalMiles
            } ${context.getString(R.string.system_of_measures_english_distance)}"
        }
        SystemOfMeasures.KNOT -> {
            val singleDecimal = ((distanceRaw / 1852f ) * 10).toInt() / 10.0
            return String.format(context.getString(R.string.format_distance_string), singleDecimal)
        }
    }
}

/**
 * When the fraction reaches 10 it returns only the whole part plus one; otherwise it returns the
 * whole part, the separator and one digit.
 */
fun formatDistanceShort(distanceRaw: Int, sm: SystemOfMeasures?): String {
    val defaultSm = getDefaultSystemOfMeasuresIfNull(sm)

    // The whole part is km (metric and KNOT) or miles (ENGLISH); e.g. 1234 gives 1 and a metric fraction of 2.
    var fullPartDistance = getFullPartOfDistanceWithSystemOfMeasures(defaultSm, distanceRaw)
    val fractionalPartDistance = getFractionalPartOfDistanceWithSystemOfMeasures(defaultSm, distanceRaw)
    val decimalSeparator: Char = DecimalFormatSymbols(Locale.getDefault()).decimalSeparator
    if (fractionalPartDistance == 10) {
        fullPartDistance += 1
        return fullPartDistance.toString()
    }

    return "$fullPartDistance$decimalSeparator$fractionalPartDistance"
}

fun getFullPartOfDistanceWithSystemOfMeasures(sm: SystemOfMeasures, value: Int): Int {
    return when (sm) {
        SystemOfMeasures.METRIC_UNIT, SystemOfMeasures.KNOT -> { value / 1000 }
        SystemOfMeasures.ENGLISH -> { (value / METERS_IN_MILE).roundToOneDecimalPlace().toInt() }
    }
}

/**
 * Metric and KNOT take the hundreds of meters left over and never round up: 1999 gives 9.
 */
fun getFractionalPartOfDistanceWithSystemOfMeasures(sm: SystemOfMeasures, value: Int): Int {
    return when (sm) {
        SystemOfMeasures.METRIC_UNIT -> { (value % 1000) / 100 }
        SystemOfMeasures.ENGLISH -> {
            val floatingPart = (value / METERS_IN_MILE).roundToOneDecimalPlace()
            val roundedFraction = (floatingPart % 1).toDouble().roundToOneDecimalPlace()
            val intFraction = (roundedFraction * 10).toInt()
            intFraction
        }
        SystemOfMeasures.KNOT  -> { (value % 1000) / 100 }
    }
}

/**
 * Metric or KNOT 3 and 4 give 3400 meters. ENGLISH 1 and 5 give 1.5 miles, which truncates to 2414
 * meters.
 */
fun convertDistanceDataToMetricSystem(sm: SystemOfMeasures, fullPart: Int, fractionalPart: Int): Int {
    val disctanceMeters = when (sm) {
        SystemOfMeasures.METRIC_UNIT, SystemOfMeasures.KNOT -> { fullPart * 1000 + (fractionalPart * 100) }
        SystemOfMeasures.ENGLISH -> { ((fullPart + (fractionalPart / 10.0)) * METERS_IN_MILE).toInt() }
    }
    return disctanceMeters
}

/**
 * Metric and KNOT round up to one decimal; ENGLISH first truncates the meters to an Int.
 */
fun convertDistanceToCurrentMetric(distance: Double, sm: SystemOfMeasures): Double {
    val disctanceCurrentMetric: Number = when (sm) {
        SystemOfMeasures.METRIC_UNIT -> { convertMetersToKm(distance) }
        SystemOfMeasures.ENGLISH -> { convertMetersToMilesDouble(distance.toInt()) }
        SystemOfMeasures.KNOT -> { convertMetersToNm(distance) }
    }
    return disctanceCurrentMetric.toDouble()
}
