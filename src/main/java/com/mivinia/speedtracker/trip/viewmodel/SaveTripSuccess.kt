/*
 * Resets the state to INITIAL with a blank name, then posts the saved dialog, passing the inverse
 * of isFree.
 */
package com.mivinia.speedtracker.trip.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripViewState, TripSideEffects>.saveTripSuccess() {
    reduce {
        state.copy(tripState = TripState.INITIAL, tripName = "")
    }
    postSideEffect(TripSideEffects.NavigateToTripSuccessfullySavedDialog(!state.isFree))
}
