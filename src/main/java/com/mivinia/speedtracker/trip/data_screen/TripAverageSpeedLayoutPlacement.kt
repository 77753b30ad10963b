/*
 * Places the children of a constraint layout. As a placement block, it hands its measurables and
 * placeable map to the measurer's performLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class TripAverageSpeedLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable?>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is reached through the measurer as a receiver, so with(measurer) brings it
        // into scope.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
