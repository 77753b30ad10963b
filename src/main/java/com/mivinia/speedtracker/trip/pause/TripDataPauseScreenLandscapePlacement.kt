/*
 * Runs the placement step by passing the placement scope, measurables and placeable map to the
 * measurer's performLayout; the file-level suppressions allow those library-internal calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class TripDataPauseScreenLandscapePlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        // placeableMap must already hold the placeables measured for these measurables before
        // invoke runs.
        with(measurer) { placementScope.performLayout(measurables, placeableMap) }
    }
}
