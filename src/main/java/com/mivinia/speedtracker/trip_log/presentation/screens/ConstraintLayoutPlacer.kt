/*
 * Places a constraint layout's already-measured children inside the given placement scope by
 * handing them to the measurer's performLayout. The suppressed visibility warnings let it reach
 * the library's internal Measurer2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintLayoutPlacer(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside the measurer, so
        // with(measurer) is what brings it into scope.
        with(measurer) { placementScope.performLayout(measurables, placeableMap) }
    }
}
