/*
 * Places a constraint layout's children by handing the measurables, and the placeables collected
 * while measuring, to the measurer's performLayout inside the given placement scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Function that calls performLayout on the [measurer].
 */
internal class ConstraintPlacementAction(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a member extension on PlacementScope, hence with(measurer);
        // placeableMap must already be filled by performMeasure.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
