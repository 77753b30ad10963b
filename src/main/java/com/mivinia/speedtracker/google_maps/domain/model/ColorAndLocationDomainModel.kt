/*
 * Holds a pair of LatLng points together with one Int value.
 */
package com.mivinia.speedtracker.google_maps.domain.model

import com.google.android.gms.maps.model.LatLng

data class ColorAndLocationDomainModel(val colorsAndLocations: Pair<Pair<LatLng, LatLng>, Int>)
