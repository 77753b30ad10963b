/*
 * Posts a single side effect that opens the trip delete dialog and leaves the state unchanged.
 */
package com.mivinia.speedtracker.trip.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripViewState, TripSideEffects>.showDeleteDialog() {
    postSideEffect(TripSideEffects.NavigateToTripDeleteDialog)
}
