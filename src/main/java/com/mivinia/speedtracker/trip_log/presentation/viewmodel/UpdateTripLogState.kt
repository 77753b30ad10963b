/*
 * Orbit reducer extension that blanks the trip log summary, so it can only run inside a Syntax
 * block, such as an intent on the view model's container.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import org.orbitmvi.orbit.syntax.Syntax

// Clears the trip details; the map/graph state and isFree are kept.
suspend fun Syntax<TripLogViewState, TripSideEffects>.updateTripLogState() {
    // The routeInfoList gets one default row, like the placeholder in initial(), so the list still
    // has one entry after clearing.
    reduce {
        state.copy(
            routeInfoList = mutableListOf(RouteDataInfoUiModel()),
            tripName = "",
            timeSummary = "",
            distance = "",
            travelTime = "",
            stoppedTime = "",
            avgSpeed = "",
            maxSpeed = "",
            avgAltitude = "",
            maxAltitude = "",
            tripCount = "",
        )
    }
}
