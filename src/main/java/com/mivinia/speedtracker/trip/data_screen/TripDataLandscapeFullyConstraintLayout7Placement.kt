/*
 * Runs the placement phase of a layout: invoked with a placement scope, it has the measurer lay
 * out the given measurables with their already measured placeables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class TripDataLandscapeFullyConstraintLayout7Placement(
  private val measurer: Measurer2,
  private val measurables: List<Measurable>,
  private val placeableMap: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
  override fun invoke(placementScope: Placeable.PlacementScope) {
    // with makes the measurer the receiver for performLayout.
    with(measurer) { placementScope.performLayout(measurables, placeableMap) }
  }
}
