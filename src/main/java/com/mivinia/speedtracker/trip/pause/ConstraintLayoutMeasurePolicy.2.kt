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
 * The measure policy for the content of the TripDataPauseScreenLandscape
 */
internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // A new map per measure pass; performMeasure fills it and the placement block reads it, so
        // placeables never leak between passes.
        val placeableMap = mutableMapOf<Measurable, Placeable>()

        // Read the contentTracker state so that this MeasurePolicy is re-executed when the content writes it
        contentTracker.value

        // Measured against the incoming constraints and layout direction; the returned width and
        // height become this layout's size.
        val (width, height) = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel
        )

        // Query the remeasureRequesterState state to make sure this MeasurePolicy is
        // re-executed when the state changes
        remeasureRequesterState.value

        // The placement lambda captures this pass's measurables and placeableMap, so placement
        // uses exactly what was just measured.
        return this.layout(width, height) {
            ConstraintPlacementAction(
                measurer = measurer,
                measurables = measurables,
                placeableMap = placeableMap
            )(this)
        }
    }
}
