/*
 * Placement block for the inline layout that asks the measurer to position the measurables using
 * the placeables recorded during measure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class PlacePlaceables(
	private val measurer: Measurer2,
	private val measurables: List<Measurable>,
	private val placeableMap: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
	override fun invoke(scope: Placeable.PlacementScope) {
		// performLayout needs the measurer as its receiver.
		with(measurer) {
			scope.performLayout(measurables, placeableMap)
		}
	}
}
