/*
 * Input for a polyline between two LatLngSpeed points; width defaults to 6 dp.
 */
package com.mivinia.speedtracker.google_maps.domain.model

import com.mivinia.speedtracker.data.model.LatLngSpeed

data class CreatePolylineInputDomainModel(
    val oldLocation: LatLngSpeed,
    val location: LatLngSpeed,
    val lineWidthInDp: Int = 6
)
