/*
 * Switches the map between normal and satellite views by passing the opposite type to a callback.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType

private class MapTypeToggle(
    private val mapProperties: MapProperties,
    private val isMapTypeChanged: (type: MapType) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (mapProperties.mapType == MapType.NORMAL) {
            isMapTypeChanged.invoke(MapType.SATELLITE)
        } else {
            isMapTypeChanged.invoke(MapType.NORMAL)
        }
    }
}
