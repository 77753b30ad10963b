/*
 * Returns a placement lambda that, when run in a Placeable.PlacementScope, tells the measurer to
 * lay out the measurables using the placeables recorded in placeableMap.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal fun LandscapePlacement17(
    measurer: Measurer2,
    measurables: List<Measurable>,
    placeableMap: MutableMap<Measurable, Placeable>,
) = { scope: Placeable.PlacementScope ->

    with(measurer) { scope.performLayout(measurables, placeableMap) }
}
