/*
 * Immutable latitude and longitude pair that defaults to 0.0, 0.0.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

data class LocationUiState(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
