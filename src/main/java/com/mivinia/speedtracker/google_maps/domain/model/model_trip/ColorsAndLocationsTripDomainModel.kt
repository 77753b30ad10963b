/*
 * Pairs a list of color values with a list of map coordinates.
 */
package com.mivinia.speedtracker.google_maps.domain.model.model_trip

import com.google.android.gms.maps.model.LatLng

data class ColorsAndLocationsTripDomainModel(
    val currentListColor: List<Int>,
    val currentListLocation: List<LatLng>
)
