/*
 * Measures the children of a constraint layout by passing them, the incoming constraints, the
 * layout direction and the inline constraint set to Measurer2.performMeasure. The width and height
 * it returns become the layout size. Placement then runs through PlacementLambda with the same
 * measurer, measurables and placeable map. Two MutableStates are read during measure so that
 * recomposed content or an explicit request makes the layout measure again.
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

internal class ConstraintMeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is made on each pass and handed to both performMeasure and PlacementLambda, so
        // placement uses the placeables from this same measurement.
        val placeableMap = mutableMapOf<Measurable, Placeable>()
        // Reads the states so that changes to them trigger a new measurement
        contentTracker.value
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            placeableMap = placeableMap,
            optimizationLevel = optimizationLevel
        )
        // Read only to subscribe to it. RemeasureRequest toggles this Boolean, so each toggle
        // schedules another measure pass.
        remeasureRequesterState.value
        return layout(size.width, size.height, placementBlock = PlacementLambda(measurer, measurables, placeableMap))
    }
}
