/*
 * Pauses a trip: navigates to the pause screen, pauses the held last trip, then marks the view
 * state PAUSED.
 */
package com.mivinia.speedtracker.trip.viewmodel

import org.orbitmvi.orbit.syntax.Syntax
import timber.log.Timber

internal suspend fun Syntax<TripViewState, TripSideEffects>.pause(
    viewModel: TripViewModel,
    isPauseButtonClicked: Boolean
) {
    postSideEffect(TripSideEffects.NavigateToTripPauseScreen(isPauseButtonClicked))
    viewModel.lastTripHolder.pauseTrip()
    reduce {
        state.copy(tripState = TripState.PAUSED)
    }
    // Logs a newly built copy of the effect; nothing is posted twice.
    Timber.i("Side effect posted " + TripSideEffects.NavigateToTripPauseScreen(isPauseButtonClicked))
}
