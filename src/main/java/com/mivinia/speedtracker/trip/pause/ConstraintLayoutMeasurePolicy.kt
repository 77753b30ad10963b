@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/**
 * Measure policy for the inline-DSL ConstraintLayout.
 */
internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {

    /**
     * Measures through the shared measurer and defers placement to ConstraintPlacementBlock with
     * the same measurables and map.
     */
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // A fresh map per pass: performMeasure fills it and the placement block reads it, so
        // placeables never leak between passes.
        val placeableMap = mutableMapOf<Measurable, Placeable?>()
        // Reading the tracker subscribes this pass to it, so the content's write triggers a
        // remeasure.
        this@ConstraintLayoutMeasurePolicy.contentTracker.value
        val layoutInformation = this@ConstraintLayoutMeasurePolicy.measurer.performMeasure(
            constraints,
            layoutDirection,
            this@ConstraintLayoutMeasurePolicy.constraintSet,
            measurables,
            placeableMap,
            this@ConstraintLayoutMeasurePolicy.optimizationLevel,
        )
        // Read the remeasureRequesterState.
        // This ensures measure policy is reexecuted before the placements
        // When we use make extra measure pass to measure the layout children,
        // this is important to always get the latest result.
        this@ConstraintLayoutMeasurePolicy.remeasureRequesterState.value
        // The layout takes the size computed by performMeasure; children are placed later when the
        // block runs.
        return layout(
            layoutInformation.width,
            layoutInformation.height,
            placementBlock = ConstraintPlacementBlock(
                this@ConstraintLayoutMeasurePolicy.measurer,
                measurables,
                placeableMap
            )
        )
    }
}
