/*
 * The measure policy for the pause top bar measures the children through the shared Measurer2 with
 * the inline constraint set. It returns a layout of the computed size and hands placement to
 * TripDataPausePlacementBlock. Its reads of the content tracker and remeasure requester subscribe
 * each pass to those states, so a write to either invalidates it.
 */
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

internal class TripDataPauseMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequester: MutableState<Boolean>,

) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is made on each pass. performMeasure fills it with a placeable per measurable,
        // and the placement block reads this same instance later.
        val placeableMap = mutableMapOf<Measurable, Placeable>()
        // Reading the tracker makes measurement follow content recompositions.
        contentTracker.value
        val size = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                placeableMap,
                optimizationLevel
            )
        }
        // This forces the ConstraintSet block to be re-run if its
        // inputs are dirty.
        remeasureRequester.value
        // The layout takes the width and height that performMeasure computed within the incoming
        // constraints.
        return layout(
            size.width,
            size.height,
            placementBlock = TripDataPausePlacementBlock(measurer, measurables, placeableMap)
        )
    }
}
