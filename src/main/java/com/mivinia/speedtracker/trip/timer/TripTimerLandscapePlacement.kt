/*
 * Wraps Measurer2's performLayout as the placement step: the returned lambda runs inside a
 * PlacementScope and places the measurables using the placeables already measured in placeableMap.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal fun TripTimerLandscapePlacement(
    measurer: Measurer2,
    measurables: List<Measurable>,
    placeableMap: Map<Measurable, Placeable>,
): (Placeable.PlacementScope) -> Unit = { scope ->
    with(measurer) {
        scope.performLayout(measurables, placeableMap)
    }
}
