/*
 * Resets the map graph to a fresh default MapGraphUiState, keeping every other view state field.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripLogViewState, TripSideEffects>.clearTripRoute() {
    reduce {
        state.copy(
            mapGraphUiState = MapGraphUiState(),
        )
    }
}
