/*
 * Moves the selected track point to a new index in the map and graph state, then refreshes the
 * point's state; an index equal to the current one, or at or past the limit, is ignored.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun TripLogViewModel.onNewIndex(index: Int, s: Syntax<TripLogViewState, TripSideEffects>) {
    val currentIndexState = s.state.mapGraphUiState.trackPointState
    if (index == currentIndexState.index || index >= currentIndexState.limit) {
        return
    }
    s.reduce {
        state.copy(mapGraphUiState = state.mapGraphUiState.copy(trackPointState = state.mapGraphUiState.trackPointState.copy(index = index)))
    }
    updateTrackPointState()
}
