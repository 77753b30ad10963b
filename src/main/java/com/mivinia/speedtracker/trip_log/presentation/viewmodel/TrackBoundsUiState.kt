/*
 * Holds the northeast and southwest corners of a map bounding box.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import androidx.compose.runtime.Immutable

@Immutable
data class TrackBoundsUiState(
    val northeast: LocationUiState = LocationUiState(),
    val southwest: LocationUiState = LocationUiState(),
)
