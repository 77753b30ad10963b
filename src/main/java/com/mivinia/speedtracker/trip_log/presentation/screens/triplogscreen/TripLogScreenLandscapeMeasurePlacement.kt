/*
 * Placement block handed to layout(): it asks the measurer to place each measurable using the
 * Placeables stored in placeableMap. The map must already be filled by performMeasure for the same
 * measurables, which the measure pass does first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class TripLogScreenLandscapeMeasurePlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(this@TripLogScreenLandscapeMeasurePlacement.measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
