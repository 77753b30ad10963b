/*
 * Holds the children and placeables from one measure pass and, when invoked as the layout's
 * placement block, lets the measurer position them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Placing children. Passed to the layout block.
 */
internal class TripDataPauseLandscapePlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            // performLayout is called with the measurer as receiver on this placement scope, using
            // the map filled during measure.
            placementScope.performLayout(
                measurables,
                placeableMap,
            )
        }
    }
}
