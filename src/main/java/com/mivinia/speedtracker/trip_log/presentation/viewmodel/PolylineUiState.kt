/*
 * Holds one drawable polyline segment: its coordinates and a single packed ARGB color int.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import androidx.annotation.ColorInt
import androidx.compose.runtime.Stable
import com.google.android.gms.maps.model.LatLng

@Stable
data class PolylineUiState(
    val points: List<LatLng> = emptyList(),
    @ColorInt val color: Int = 0,
)
