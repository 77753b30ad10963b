/*
 * Toggles the map between normal and satellite. NORMAL reports SATELLITE, and any other current
 * type, such as HYBRID or TERRAIN, reports NORMAL.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import kotlin.Unit

class GoogleMapPortraitToggleMapType(
    private val mapProperties: MapProperties,
    private val isMapTypeChanged: (MapType) -> Unit
): Function0<Unit> {
    override fun invoke() {
        if (mapProperties.mapType == MapType.NORMAL) {
            isMapTypeChanged(MapType.SATELLITE)
        } else {
            isMapTypeChanged(MapType.NORMAL)
        }
    }
}
