/*
 * Turns bounds state back into LatLngBounds, passing southwest first as that constructor expects.
 */
@file:JvmName("TrackBoundsUiStateKt")

package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.google.android.gms.maps.model.LatLngBounds

fun TrackBoundsUiState.toLatLngBounds(): LatLngBounds {
    return LatLngBounds(
        southwest.toLatLng(),
        northeast.toLatLng()
    )
}
