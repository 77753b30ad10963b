/*
 * Replaces only the trip name in the trip-log view state, leaving every other field untouched.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripLogViewState, TripSideEffects>.changeRouteName(name: String) {
    reduce {
        state.copy(
            tripName = name,
        )
    }
}
