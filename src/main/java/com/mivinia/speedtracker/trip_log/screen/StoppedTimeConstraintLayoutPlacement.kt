/*
 * Places the children by running the measurer's performLayout on the measurables and their
 * measured placeables inside the given placement scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class StoppedTimeConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // The with block makes the measurer the receiver that performLayout needs on the placement
        // scope.
        with(measurer) { scope.performLayout(measurables = measurables, placeableMap = placeableMap) }
    }
}
