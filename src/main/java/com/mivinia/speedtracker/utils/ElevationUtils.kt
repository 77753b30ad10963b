/*
 * Produces altitude text in the unit of the chosen system, either as a finished string or as a
 * UiText resource to resolve later.
 */
package com.mivinia.speedtracker.utils

import android.content.Context

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.ui.UiText

import kotlinx.collections.immutable.persistentListOf

/**
 * Expects value already in the system's unit; this only picks the format resource.
 */
fun formatElevation(sm: SystemOfMeasures, value: Int, context: Context): String =
    when (sm) {
        SystemOfMeasures.METRIC_UNIT -> context.getString(R.string.format_string_value_metric_altitude, value)
        SystemOfMeasures.ENGLISH -> context.getString(R.string.format_string_value_english_altitude, value)
        SystemOfMeasures.KNOT -> context.getString(R.string.format_string_value_maritime_altitude, value)
    }

/**
 * Takes meters and converts them. Metric truncates, so 12.9 gives 12. ENGLISH and KNOT both give
 * whole feet, so 12.9 gives 42.
 */
fun formattedElevationUiText(sm: SystemOfMeasures, meters: Float): UiText.Resource =
    when (sm) {
        SystemOfMeasures.METRIC_UNIT -> UiText.Resource(
            id = R.string.format_string_value_metric_altitude,
            args = persistentListOf(meters.toInt())
        )
        SystemOfMeasures.ENGLISH ->     UiText.Resource(
            id = R.string.format_string_value_english_altitude,
            args = persistentListOf(convertMetersToFeet(meters.toDouble()))
        )
        SystemOfMeasures.KNOT ->        UiText.Resource(
            id = R.string.format_string_value_maritime_altitude,
            args = persistentListOf(convertMetersToFeet(meters.toDouble()))
        )
    }
