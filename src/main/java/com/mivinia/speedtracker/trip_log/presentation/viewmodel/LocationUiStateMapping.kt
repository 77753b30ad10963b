/*
 * Converts a LocationUiState to a Maps LatLng, passing latitude first and then longitude.
 */
@file:JvmName("LocationUiStateKt")

package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.google.android.gms.maps.model.LatLng

fun LocationUiState.toLatLng(): LatLng {
    return LatLng(
        this.latitude,
        this.longitude
    )
}
