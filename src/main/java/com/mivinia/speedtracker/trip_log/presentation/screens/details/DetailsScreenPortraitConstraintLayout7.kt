/*
 * Serves as the placement step of the layout: the measurer positions each measurable using the
 * placeable it was given during measurement, looked up in the map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class DetailsScreenPortraitConstraintLayout7(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
  override operator fun invoke(placementScope: Placeable.PlacementScope) {
    with(measurer) { placementScope.performLayout(measurables, placeableMap) }
    return 
  }
}
