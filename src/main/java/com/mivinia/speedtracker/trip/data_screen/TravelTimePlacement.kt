package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured children of the constraint layout.
 */
public inline fun TravelTimePlacement(
    measurer: Measurer2,
    measurables: List<Measurable>,
    placeableMap: Map<Measurable, Placeable?>
): Function1<Placeable.PlacementScope, Unit> {
    // The lambda is not run here; it does the placement only when the layout invokes it.
    return { measurer.performLayout(it, measurables, placeableMap) }
}
