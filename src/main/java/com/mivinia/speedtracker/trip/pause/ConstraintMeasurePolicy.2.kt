/*
 * Measures a constraint layout's children. Measurer2 solves the constraint set against the
 * incoming constraints, and its returned size becomes the layout size. Placement is deferred to a
 * PlacementBlock that shares this pass's measurer, measurables and placeables map, so placing
 * relies on this measure having run first. Reading the two states makes the pass rerun on content
 * recomposition or a remeasure request.
 */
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
        // Passed empty to performMeasure, then read by PlacementBlock when placing.
        val placeables = mutableMapOf<Measurable, Placeable>()
        val measureScope = this
        // Reading the tracker subscribes the measure pass to recompositions of the content.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        // Reading the state lets a remeasure request rerun this measure pass.
        remeasureRequesterState.value
        return with(measureScope) {
            layout(
                size.width,
                size.height,
                placementBlock = PlacementBlock(measurer, measurables, placeables)
            )
        }
    }
}
