/*
 * Turns a speed-segment number and a measurement system into a range label for display, and
 * converts scale numbers of the form kept elsewhere into segment numbers. getSpeedUnitText pairs
 * each of the nine segment numbers with a fixed upper bound for every unit. For example, segment 4
 * gives 160 for metric and 100 for both ENGLISH and KNOT. Only the unit suffix comes from string
 * resources, so the digits are the same in every locale. The Context is used only to read those
 * unit strings.
 */
package com.mivinia.speedtracker.speedometer.settings.presentation.utils

import android.content.Context

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures

/**
 * Each if block tests one segment number, and its when returns at once for the matching unit, so
 * at most one label is built per call.
 */
fun getSpeedUnitText(speedUnit: SystemOfMeasures, speedValue: Int, context: Context): String {
    // For example, speedValue 1 with KNOT gives "0-5 " followed by the kn string, and with
    // METRIC_UNIT gives "0-10 " followed by the km_h string.
    if (speedValue == SpeedSegment.FIRST.value) {
        when (speedUnit) {
            SystemOfMeasures.METRIC_UNIT -> return "0-10 ${context.getString(R.string.km_h)}"
            SystemOfMeasures.ENGLISH -> return "0-6 ${context.getString(R.string.mph)}"
            SystemOfMeasures.KNOT -> return "0-5 ${context.getString(R.string.kn)}"
        }
    }
    if (speedValue == SpeedSegment.SECOND.value) {
        when (speedUnit) {
            SystemOfMeasures.METRIC_UNIT -> return "0-20 ${context.getString(R.string.km_h)}"
            SystemOfMeasures.ENGLISH -> return "0-15 ${context.getString(R.string.mph)}"
            SystemOfMeasures.KNOT -> return "0-15 ${context.getString(R.string.kn)}"
        }
    }
    if (speedValue == SpeedSegment.THIRD.value) {
        when (speedUnit) {
            SystemOfMeasures.METRIC_UNIT -> return "0-60 ${context.getString(R.string.km_h)}"
            SystemOfMeasures.ENGLISH -> return "0-50 ${context.getString(R.string.mph)}"
            SystemOfMeasures.KNOT -> return "0-50 ${context.getString(R.string.kn)}"
        }
    }
    if (speedValue == SpeedSegment.FORTH.value) {
        when (speedUnit) {
            SystemOfMeasures.METRIC_UNIT -> return "0-160 ${context.getString(R.string.km_h)}"
            SystemOfMeasures.ENGLISH -> return "0-100 ${context.getString(R.string.mph)}"
            SystemOfMeasures.KNOT -> return "0-100 ${context.getString(R.string.kn)}"
        }
    }
    if (speedValue == SpeedSegment.FIFTH.value) {
        when (speedUnit) {
            SystemOfMeasures.METRIC_UNIT -> return "0-240 ${context.getString(R.string.km_h)}"
            SystemOfMeasures.ENGLISH -> return "0-140 ${context.getString(R.string.mph)}"
            SystemOfMeasures.KNOT -> return "0-120 ${context.getString(R.string.kn)}"
        }
    }
    if (speedValue == SpeedSegment.SIXTH.value) {
        when (speedUnit) {
            SystemOfMeasures.METRIC_UNIT -> return "0-360 ${context.getString(R.string.km_h)}"
            SystemOfMeasures.ENGLISH -> return "0-240 ${context.getString(R.string.mph)}"
            SystemOfMeasures.KNOT -> return "0-200 ${context.getString(R.string.kn)}"
        }
    }
    if (speedValue == SpeedSegment.SEVENTH.value) {
        when (speedUnit) {
            SystemOfMeasures.METRIC_UNIT -> return "0-500 ${context.getString(R.string.km_h)}"
            SystemOfMeasures.ENGLISH -> return "0-360 ${context.getString(R.string.mph)}"
            SystemOfMeasures.KNOT -> return "0-300 ${context.getString(R.string.kn)}"
        }
    }
    if (speedValue == SpeedSegment.EIGHTH.value) {
        when (speedUnit) {
            SystemOfMeasures.METRIC_UNIT -> return "0-1200 ${context.getString(R.string.km_h)}"
            SystemOfMeasures.ENGLISH -> return "0-800 ${context.getString(R.string.mph)}"
            SystemOfMeasures.KNOT -> return "0-800 ${context.getString(R.string.kn)}"
        }
    }
    if (speedValue == SpeedSegment.NINTH.value) {
        when (speedUnit) {
            SystemOfMeasures.METRIC_UNIT -> return "0-3000 ${context.getString(R.string.km_h)}"
            SystemOfMeasures.ENGLISH -> return "0-2000 ${context.getString(R.string.mph)}"
            SystemOfMeasures.KNOT -> return "0-2000 ${context.getString(R.string.kn)}"
        }
    }

    // A speedValue outside 1 through 9, or a unit that none of the when branches matches, reaches
    // this point and gets the empty result.
    return ""
}

/**
 * Maps the seven listed scale numbers onto segments 1 through 7 (for example, 180 becomes 5), so
 * segments 8 and 9 never come out of this function.
 */
fun fromOldToCurrentScale(oldValue: Int): Int {
    return when (oldValue) {
        12 -> SpeedSegment.FIRST.value
        24 -> SpeedSegment.SECOND.value
        60 -> SpeedSegment.THIRD.value
        120 -> SpeedSegment.FORTH.value
        180 -> SpeedSegment.FIFTH.value
        240 -> SpeedSegment.SIXTH.value
        // Any unlisted input, such as 0 or 200, also falls back to segment 6, the same result as
        // 240.
        360 -> SpeedSegment.SEVENTH.value
        else -> SpeedSegment.SIXTH.value
    }
}
