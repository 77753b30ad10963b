/*
 * Bundles an old and a new LatLngSpeed point with a line width, which defaults to 6 dp.
 */
package com.mivinia.speedtracker.google_maps.domain.model.model_trip

import com.mivinia.speedtracker.data.model.LatLngSpeed

data class CreatePolylineInputTripDomainModel(
    val oldLocation: LatLngSpeed,
    val location: LatLngSpeed,
    val lineWidthInDp: Int = 6
)
