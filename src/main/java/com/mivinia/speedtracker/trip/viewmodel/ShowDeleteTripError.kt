/*
 * Posts a ShowToast side effect that carries the delete-trip error string resource ID rather than
 * the resolved text.
 */
package com.mivinia.speedtracker.trip.viewmodel

import com.mivinia.speedtracker.R
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripViewState, TripSideEffects>.showDeleteTripError() {
    val resource = R.string.error_delete_trip_message
    val message = TripSideEffects.ShowToast(resource)
    postSideEffect(message)
}
