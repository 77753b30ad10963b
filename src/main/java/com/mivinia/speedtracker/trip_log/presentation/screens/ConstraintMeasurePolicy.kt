/*
 * Measures the header children through `Measurer2` and returns a layout whose placement step is
 * `ConstraintPlacementBlock`. The map filled by `performMeasure` carries each `Measurable`'s
 * `Placeable` from measuring to placing. The two state reads make this pass rerun after content
 * recomposition and after remeasure requests.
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

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map is created per pass, so only placeables from this measurement reach
        // placement.
        var map = LinkedHashMap<Measurable, Placeable>()
        // Reading the states subscribes this measure pass to their changes.
        contentTracker.value
        var performMeasure =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                map,
                optimizationLevel
            )
        // Toggled by `RemeasureRequestAction`; reading it here makes that toggle trigger another
        // measure.
        remeasureRequesterState.value
        // The layout size is the width and height the measurer computed for the incoming
        // constraints.
        return layout(
            performMeasure.width,
            performMeasure.height,
            placementBlock = ConstraintPlacementBlock(measurer, measurables, map)
        )
    }
}
