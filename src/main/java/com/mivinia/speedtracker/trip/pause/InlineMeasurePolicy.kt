/*
 * Measures the constraint layout's children through a Measurer2 against the inline constraint set.
 * It returns a layout whose placement step hands the same measurables and placeables back to the
 * measurer. Reading the two states inside measure ties this pass to content changes and remeasure
 * requests.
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

private class InlineMeasurePolicy(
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
		// A fresh map is made on each pass; performMeasure fills it and PlacePlaceables reads it.
		val placeableMap = mutableMapOf<Measurable, Placeable>()
		// Read so that changes to the content or a remeasure request trigger measuring again
		contentTracker.value
		val size = measurer.performMeasure(
			constraints,
			layoutDirection,
			constraintSet,
			measurables,
			placeableMap,
			optimizationLevel
		)
		// Read here so that each toggle made by RequestRemeasure invalidates this measure.
		remeasureRequesterState.value
		return layout(size.width, size.height, placementBlock = PlacePlaceables(measurer, measurables, placeableMap))
	}
}
