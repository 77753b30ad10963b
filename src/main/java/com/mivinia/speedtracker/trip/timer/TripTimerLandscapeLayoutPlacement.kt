/*
 * Placement callback for a measure pass: when invoked, it runs Measurer2's layout step on the
 * stored measurables and their already measured placeables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2
import androidx.compose.ui.layout.Measurable

internal class TripTimerLandscapeLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        // Brings performLayout, a member extension of Measurer2, into scope.
        with(measurer) {
            scope.performLayout(measurables, placeableMap)
        }
    }
}
