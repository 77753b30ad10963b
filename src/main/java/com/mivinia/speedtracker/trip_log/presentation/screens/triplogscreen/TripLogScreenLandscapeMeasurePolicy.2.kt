@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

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
 * Measures through the constraint measurer. It reads the tracker states so that content changes
 * and remeasure requests trigger a new measure.
 */
class TripLogScreenLandscapeMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map on every measure, so placement only sees this pass's placeables.
        val placeableMap = mutableMapOf<Measurable, Placeable>()

        // Read the content tracker so content changes trigger a remeasure
        contentTracker.value

        // Perform measurement using the measurer object
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel
        )

        // Read the remeasure requester so a requested remeasure is observed
        remeasureRequesterState.value

        // Lay out the composable based on the measured width, height, and placement block
        return layout(
            width = size.width,
            height = size.height,
            placementBlock = TripLogScreenLandscapeMeasurePlacement(
                measurer = measurer,
                measurables = measurables,
                placeableMap = placeableMap
            )
        )
    }
}
