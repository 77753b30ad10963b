/*
 * Packages a Measurer2, the measured children and their placeables as a placement function, so
 * that a placement step can run performLayout inside its PlacementScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class DetailsScreenPortraitMeasurerPlacement(
    val measurer : Measurer2,
    val measurables : List<Measurable>,
    val placeableMap : Map<Measurable, Placeable?>
):
    Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope ) {

       // performLayout is an extension on PlacementScope declared in Measurer2, so it can only be
       // called with the measurer as receiver.
       with(measurer) { scope.performLayout(measurables, placeableMap) }
    }

}
