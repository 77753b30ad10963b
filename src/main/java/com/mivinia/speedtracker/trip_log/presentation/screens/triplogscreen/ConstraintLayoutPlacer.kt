/*
 * Places a ConstraintLayout's children: when the placement scope invokes this object, the measurer
 * positions each measurable using the placeable already measured for it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintLayoutPlacer(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeables: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Runs inside the placement scope, so the positions the measurer applies affect these
        // placeables.
        with(measurer) { scope.performLayout(measurables, this@ConstraintLayoutPlacer.placeables) }
    }
}
