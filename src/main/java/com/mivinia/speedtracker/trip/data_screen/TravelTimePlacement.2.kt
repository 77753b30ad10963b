/*
 * Performs placement for the travel-time layout by passing the measured children and their
 * placeables to the measurer's performLayout inside the given placement scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured children of the travel time constraint layout.
 */
internal class TravelTimePlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(
        receiver: Placeable.PlacementScope,
    ) {
        // The map is keyed by measurable, so both arguments should come from one measure pass.
        with(measurer) { receiver.performLayout(measurables, placeableMap) }
    }
}
