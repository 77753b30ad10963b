/*
 * Wraps one placement pass as a function object: given a placement scope, it has the measurer lay
 * out the stored measurables using their already-measured placeables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a Measurer2 extension on PlacementScope, so with(measurer) brings it
        // into reach.
        with(measurer) { scope.performLayout(measurables = measurables, placeableMap = placeableMap) }
    }
}
