/*
 * Measures a ConstraintLayout's children through Measurer2 using an inline-DSL constraint set. It
 * reads two shared states during measurement so that writes to them schedule a new measure pass.
 * It hands the placeables it collects to a TripLogPlacement block for layout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class TripLogMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Filled by performMeasure and then passed to placement, so each measure pass builds a new
        // map.
        val placeableMap = mutableMapOf<Any, Placeable>()
        // The value is discarded; the read subscribes this measure pass to the content tracker, so
        // a write to it requests remeasurement.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel
        )
        // Read only to subscribe this pass to the remeasure requester.
        remeasureRequesterState.value
        return layout(
            size.width,
            size.height,
            placementBlock = TripLogPlacement(measurer, measurables, placeableMap)
        )
    }
}
