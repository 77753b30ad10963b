/*
 * Orbit reducer that replaces only the trip name and copies every other field of the current state
 * unchanged.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<TripLogViewState, TripSideEffects>.updateTripNameState(name: String) {
    reduce {
        state.copy(
            tripName = name
        )
    }
}
