/*
 * Places children during layout by handing the measurables and their already-measured placeables
 * to the Measurer2, which positions each one inside this placement scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal fun Placeable.PlacementScope.TripDataLandscapeMeasure12(
    measurer: Measurer2,
    measurables: List<Measurable>,
    placeableMap: Map<Measurable, Placeable>,
) {
    with(measurer) { performLayout(measurables, placeableMap) }
}
