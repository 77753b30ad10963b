/*
 * Packages a Measurer2, the children and their placeables as a placement function that runs the
 * measurer's performLayout in the given PlacementScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class DetailsScreenPortraitMeasurerPlacementSecond(
    val measurer : Measurer2,
    val measurables : List<Measurable>,
    val placeableMap : Map<Measurable, Placeable?>
):
    Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope ) {

       // Calling performLayout needs the measurer as receiver, because it is an extension on
       // PlacementScope declared in Measurer2.
       with(measurer) { scope.performLayout(measurables, placeableMap) }
    }

}
