/*
 * Runs as the placement step of a layout: inside the given placement scope it asks the measurer to
 * position the stored measurables using their already measured placeables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintPlacement7(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>,
): (Placeable.PlacementScope) -> Unit{
    override fun invoke(scope: Placeable.PlacementScope) {
        // The with block gives the measurer as receiver, which the performLayout call on the scope
        // needs; the same list and map are reused on every invocation.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
