/*
 * Returns the placement step for the average speed layout: a lambda that, given a PlacementScope,
 * asks the measurer to place the measurables using the placeables already recorded in
 * placeableMap.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured children of the constraint layout.
 */
internal inline fun AverageSpeedPlacement(
    measurer: Measurer2,
    measurables: List<Measurable>,
    placeableMap: Map<Measurable, Placeable?>
): Function1<Placeable.PlacementScope, Unit> {
    return { with(measurer) { it.performLayout(measurables, placeableMap) } }
}
