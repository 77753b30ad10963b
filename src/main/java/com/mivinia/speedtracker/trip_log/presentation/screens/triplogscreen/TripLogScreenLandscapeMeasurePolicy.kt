/*
 * Measures and places the landscape trip log children by handing both steps to a Measurer2, with
 * the constraint set and optimization level fixed at construction. Reading contentTracker and
 * remeasureRequesterState inside measure means that later writes to either state lead to a new
 * measurement.
 */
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

internal class TripLogScreenLandscapeMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map is used on each pass. performMeasure fills it, and performLayout reads it
        // back in the placement block.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        // Reading the states subscribes this measurement to their changes
        contentTracker.value
        // The size returned here becomes the size of this layout.
        val measureResult = this@TripLogScreenLandscapeMeasurePolicy.measurer.performMeasure(
            constraints, layoutDirection, this@TripLogScreenLandscapeMeasurePolicy.constraintSet, measurables, placeables, this@TripLogScreenLandscapeMeasurePolicy.optimizationLevel
        )
        // The value is thrown away. The read exists only so that toggling this state remeasures.
        this@TripLogScreenLandscapeMeasurePolicy.remeasureRequesterState.value
        // Placement runs later, in the placement phase, using the placeables gathered while
        // measuring.
        return this.layout(measureResult.width, measureResult.height) {
            with(measurer) { performLayout(measurables, placeables) }
        }
    }
}
