/*
 * Measures the ConstraintLayout children by delegating to Measurer2.performMeasure. That call
 * fills a fresh placeable map and returns the layout size. The size becomes the layout's width and
 * height. The map is handed to a placement block that places those same placeables after
 * measurement.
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
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class TripDataPauseScreenLandscapeConstraintLayout2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new LinkedHashMap each pass keeps insertion order and keeps placeables from one
        // measurement out of the next. The placement block reads this same instance.
        val placeableMap: MutableMap<Measurable, Placeable> = LinkedHashMap()
        // Read so that content and remeasure requests invalidate this measurement
        contentTracker.value
        val size: IntSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, placeableMap, optimizationLevel
        )
        // TripDataPauseScreenLandscapeConstraintLayout3 flips this flag, and reading it here ties
        // that flip to this measurement.
        remeasureRequesterState.value
        return layout(
            size.width,
            size.height,
            placementBlock = TripDataPauseScreenLandscapeConstraintLayout2Placement(measurer, measurables, placeableMap)
        )
    }
}
