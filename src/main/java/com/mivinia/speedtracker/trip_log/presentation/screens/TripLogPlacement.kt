/*
 * Acts as the placement block returned from TripLogMeasurePolicy and places the children through
 * Measurer2.performLayout. It uses the measurables and the placeable map filled by the matching
 * performMeasure call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class TripLogPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Any, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a member extension on Measurer2, so it is reached through
        // with(measurer).
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
