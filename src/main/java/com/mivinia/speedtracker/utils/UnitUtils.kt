/*
 * Maps a measurement system and a kind of quantity to its localized unit label, read from string
 * resources through the given Context.
 */
package com.mivinia.speedtracker.utils

import android.content.Context
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.data.enums.UnitType
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures

/**
 * Neither when has an else branch, so a new SystemOfMeasures or UnitType constant needs a case
 * here before this compiles.
 */
fun getUnitAsString(res: Context, systemOfMeasures: SystemOfMeasures, unitType: UnitType): String =
    when (systemOfMeasures) {
        SystemOfMeasures.METRIC_UNIT -> when (unitType) {
            // The three time units use the same strings in every system; only elevation, speed and
            // distance differ between systems.
            UnitType.TIME_S -> res.getString(R.string.system_of_measures_time_s)
            UnitType.TIME_M -> res.getString(R.string.system_of_measures_time)
            UnitType.TIME_H -> res.getString(R.string.system_of_measures_time_h)
            UnitType.ELEVATION -> res.getString(R.string.system_of_measures_metric_elevation)
            UnitType.SPEED -> res.getString(R.string.system_of_measures_metric_speed)
            UnitType.DISTANCE -> res.getString(R.string.system_of_measures_metric_distance)
        }

        // ENGLISH follows the same layout as METRIC_UNIT, swapping only the elevation, speed and
        // distance resources.
        SystemOfMeasures.ENGLISH -> when (unitType) {
            UnitType.TIME_S -> res.getString(R.string.system_of_measures_time_s)
            UnitType.TIME_M -> res.getString(R.string.system_of_measures_time)
            UnitType.TIME_H -> res.getString(R.string.system_of_measures_time_h)
            UnitType.ELEVATION -> res.getString(R.string.system_of_measures_english_elevation)
            UnitType.SPEED -> res.getString(R.string.system_of_measures_english_speed)
            UnitType.DISTANCE -> res.getString(R.string.system_of_measures_english_distance)
        }

        // KNOT follows the same pattern; for example, KNOT with ELEVATION returns the
        // system_of_measures_knots_elevation string.
        SystemOfMeasures.KNOT -> when (unitType) {
            UnitType.TIME_S -> res.getString(R.string.system_of_measures_time_s)
            UnitType.TIME_M -> res.getString(R.string.system_of_measures_time)
            UnitType.TIME_H -> res.getString(R.string.system_of_measures_time_h)
            UnitType.ELEVATION -> res.getString(R.string.system_of_measures_knots_elevation)
            UnitType.SPEED -> res.getString(R.string.speed_unit_kph)
            UnitType.DISTANCE -> res.getString(R.string.system_of_measures_knots)
        }
    }
