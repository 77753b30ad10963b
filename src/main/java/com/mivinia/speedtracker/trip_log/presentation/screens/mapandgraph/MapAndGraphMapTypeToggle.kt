/*
 * Toggles the map style by passing the other type to the callback: NORMAL becomes SATELLITE, and
 * any other type, not only SATELLITE, goes back to NORMAL.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType

internal class MapAndGraphMapTypeToggle(
    private val mapProperties: MapProperties,
    private val isMapTypeChanged: (MapType) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (mapProperties.mapType == MapType.NORMAL) {
            // change to Satellite mapType
            isMapTypeChanged(MapType.SATELLITE)
        } else isMapTypeChanged(MapType.NORMAL)
    }
}
