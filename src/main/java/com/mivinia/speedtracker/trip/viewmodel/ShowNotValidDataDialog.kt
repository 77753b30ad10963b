/*
 * Posts a single side effect that opens the not-valid-data dialog without changing the state.
 */
package com.mivinia.speedtracker.trip.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripViewState, TripSideEffects>.showNotValidDataDialog() {
    postSideEffect(TripSideEffects.NavigateToTripNotValidDataDialog)
}
