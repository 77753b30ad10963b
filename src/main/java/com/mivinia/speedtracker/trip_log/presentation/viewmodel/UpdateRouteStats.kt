/*
 * Writes a full statistics refresh into the trip-log view state in one reduce: the route list plus
 * totals copied from one summary model.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import org.orbitmvi.orbit.syntax.Syntax

/**
 * statModelState supplies every summary field, but names differ: elapsedTime goes to timeSummary
 * and stopTime to stoppedTime.
 */
internal suspend fun Syntax<TripLogViewState, TripSideEffects>.updateRouteStats(
    result: List<RouteDataInfoUiModel>,
    statModelState: RouteDataInfoUiModel,
    tripCount: Int
) {
    reduce {
        // tripCount is stored as text, 3 becoming "3", and is not taken from result's size.
        state.copy(
            routeInfoList = result,
            timeSummary = statModelState.elapsedTime,
            distance = statModelState.distance,
            travelTime = statModelState.travelTime,
            stoppedTime = statModelState.stopTime,
            avgSpeed = statModelState.avgSpeed,
            maxSpeed = statModelState.maxSpeed,
            avgAltitude = statModelState.avgAltitude,
            maxAltitude = statModelState.maxAltitude,
            tripCount = tripCount.toString(),
        )
    }
}
