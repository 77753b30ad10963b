/*
 * Places the constraint layout's children; ConstraintLayoutMeasurePolicy builds one per measure
 * pass, passing the same measurable list and placeable map it handed to performMeasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Placement block for the ConstraintLayout measure policy: places the measured
 * children through [measurer].
 */
internal class ConstraintPlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable?>,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Runs after the measure that created this block, so it works on the map from that same pass.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(this@ConstraintPlacementBlock.measurables, this@ConstraintPlacementBlock.placeableMap) }
    }
}
