/*
 * Places the children measured in the matching measure pass by delegating to
 * `Measurer2.performLayout`. The measurables and placeable map must come from that same pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintPlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        // `performLayout` is an extension on `PlacementScope` defined in `Measurer2`, which is why
        // it is called inside `with(measurer)`.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
