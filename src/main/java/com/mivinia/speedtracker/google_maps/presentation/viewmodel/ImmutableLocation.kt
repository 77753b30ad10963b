package com.mivinia.speedtracker.google_maps.presentation.viewmodel

import android.location.Location
import androidx.compose.runtime.Immutable
import com.google.android.gms.maps.model.LatLng

/**
 * Compose treats a Location as unstable; this wrapper marks it stable. Null means no location is
 * held.
 */
@Immutable
data class ImmutableLocation(val location: Location? = null)

/**
 * The held location as a map position; with no location yet, 0/0.
 */
fun ImmutableLocation.toLatLng(): LatLng = LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
