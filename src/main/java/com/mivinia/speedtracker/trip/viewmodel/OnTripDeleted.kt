/*
 * Resets the trip state to TripState.INITIAL, then posts TripDeleted once that reset is in place.
 */
package com.mivinia.speedtracker.trip.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripViewState, TripSideEffects>.onTripDeleted() {
    reduce {
        state.copy(TripState.INITIAL)
    }
    postSideEffect(TripSideEffects.TripDeleted)
}
