package com.mivinia.speedtracker.trip.viewmodel

import android.location.Location

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripViewState, TripSideEffects>.updateLocationUi(
    viewModel: TripViewModel,
    location: Location
) {
    // Treat near-zero speeds as standing still
    if (location.speed <= 0.5) {
        // Mutates the given Location before mapping, so the mapped data also gets 0; e.g. 0.4 m/s
        // becomes 0.
        location.speed = 0f
    }
    val mapped = viewModel.locationDomainToUIMapper.map(location)
    // Keep the previous location data when the new one is empty or the signal is inaccurate
    val locationData = if (mapped.location.isEmpty() || state.isLostSignalAccuracy) {
        null
    } else {
        mapped
    } ?: state.locationData
    // Speed updates even when the previous location data is kept.
    reduce {
        state.copy(
            locationData = locationData,
            currentSpeed = location.speed,
        )
    }
}
