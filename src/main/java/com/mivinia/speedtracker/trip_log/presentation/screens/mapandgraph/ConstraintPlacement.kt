/*
 * Runs the constraint-layout placement step as a function object. When invoked with a placement
 * scope, it places the given measurables using the placeables already measured in the map. The
 * suppressions let this file reach internal library members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Any, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a member extension of the measurer, so it can be called on the scope
        // only inside with(measurer).
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
