/*
 * Placement step of the ConstraintLayout: when invoked in a placement scope, it calls the
 * measurer's performLayout inside that scope with the stored measurables and
 * measurable-to-placeable map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class TripDataPauseScreenPortraitTravelTimeMeasure(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
): Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(
                measurables,
                placeableMap,
            )
        }
    }
}
