/*
 * Turns a map zoom level into a track tolerance and rebuilds the track when that tolerance
 * changes.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import com.mivinia.speedtracker.utils.map.zoomToTolerance
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun TripLogViewModel.onZoomChanged(
    zoomLevel: Float,
    s: Syntax<TripLogViewState, TripSideEffects>
) {
    val trackTolerance = zoomToTolerance(zoomLevel)
    // Zoom steps that give the same tolerance as the stored one change nothing and skip the
    // rebuild.
    if (s.state.mapGraphUiState.trackTolerance == trackTolerance) {
        return
    }
    s.reduce {
        state.copy(mapGraphUiState = state.mapGraphUiState.copy(trackTolerance = trackTolerance))
    }

    updateTrack()
}
