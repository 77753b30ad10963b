/*
 * Holds a list of LatLng pairs, each tied to its own Int.
 */
package com.mivinia.speedtracker.google_maps.domain.model

import com.google.android.gms.maps.model.LatLng

data class ColorsAndLocationsDomainModel(val colorsAndLocations: List<Pair<Pair<LatLng, LatLng>, Int>>)
