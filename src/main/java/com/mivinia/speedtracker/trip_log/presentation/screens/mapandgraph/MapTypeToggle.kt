/*
 * Switches between normal and satellite map types. The new type goes to the callback;
 * mapProperties is not changed here.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType

class MapTypeToggle(
   private val mapProperties: MapProperties,
   private val isMapTypeChanged: (MapType) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Any type other than NORMAL, such as hybrid or terrain, switches back to NORMAL.
        if (mapProperties.mapType == MapType.NORMAL) {
            isMapTypeChanged(MapType.SATELLITE)
        } else {
            isMapTypeChanged(MapType.NORMAL)
        }
    }
}
