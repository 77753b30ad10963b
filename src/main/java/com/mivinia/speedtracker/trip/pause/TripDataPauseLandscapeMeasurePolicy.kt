/*
 * Measures the layout's children through a Measurer2 against an inline constraint set, then
 * returns a layout whose placement block positions them with the same measurer. Reading
 * contentTracker and remeasureRequesterState inside measure makes this pass depend on both states.
 * As a result, writing either state runs measure again.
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

internal class TripDataPauseLandscapeMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Filled by performMeasure with each measured child's placeable and handed to the
        // placement block, so placement uses this pass's results.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // Read so that content changes trigger a new measure pass.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            placeableMap = placeableMap,
            optimizationLevel = optimizationLevel,
        )
        // Read so that a remeasure request triggers a new measure pass.
        remeasureRequesterState.value
        // Width and height are taken unchanged from the size the measurer computed.
        return layout(
            width = layoutSize.width,
            height = layoutSize.height,
            placementBlock = TripDataPauseLandscapePlacement(
                measurer = measurer,
                measurables = measurables,
                placeableMap = placeableMap,
            ),
        )
    }
}
