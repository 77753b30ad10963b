/*
 * Holds one color value paired with a list of map coordinates.
 */
package com.mivinia.speedtracker.google_maps.domain.model.model_trip

import com.google.android.gms.maps.model.LatLng

data class ColorAndLocationTripDomainModel(
    val currentColor: Int,
    val currentLocation: List<LatLng>
)
