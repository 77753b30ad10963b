/*
 * Bundles a measurer, its measurables and a map of placeables into a function object; invoking it
 * with a placement scope runs the measurer's performLayout in that scope to position them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: MutableList<Measurable>,
    private val placeableMap: Map<Any, Placeable>
) : ((Placeable.PlacementScope) -> Unit) {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
