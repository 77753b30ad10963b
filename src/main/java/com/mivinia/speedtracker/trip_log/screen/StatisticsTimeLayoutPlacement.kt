/*
 * Wraps Measurer2's layout step as a placement lambda: performLayout places the given measurables
 * from the placeables in placeableMap. The suppression gives access to library members that are
 * not publicly visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class StatisticsTimeLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Any, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // The measurer must already hold measured placeables for these measurables when placement
        // runs.
        with(measurer) { placementScope.performLayout(measurables, placeableMap) }
    }
}
