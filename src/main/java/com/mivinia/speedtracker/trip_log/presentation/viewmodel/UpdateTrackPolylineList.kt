/*
 * Fetches one trip's route points from the use case using toleranceKm, then converts them into
 * nested polyline lists based on isSpeed.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import kotlinx.collections.immutable.ImmutableList

suspend fun TripLogViewModel.updateTrackPolylineList(id: Long, toleranceKm: Double, isSpeed: Boolean): ImmutableList<ImmutableList<PolylineUiState>> {
    return tripLogUseCase.getRoutePointsById(id, toleranceKm).toTrackPolylineList(isSpeed)
}
