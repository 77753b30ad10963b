/*
 * Runs the placement step of the travel-time ConstraintLayout. Measurer2's performLayout positions
 * each measurable using the placeables already in placeableMap.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

import kotlin.jvm.internal.Lambda

internal class TripDataPortraitTravelPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is a PlacementScope extension declared inside Measurer2, so it needs the
        // measurer as its receiver.
        with(measurer) { placementScope.performLayout(measurables, placeableMap) }
    }
}
