/*
 * Loads the summed distance of all routes and stores it in allTripsDistance after dividing it by
 * 1000.
 */
package com.mivinia.speedtracker.trip.viewmodel

import com.mivinia.speedtracker.core.model.Result

import kotlin.math.pow

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun TripViewModel.loadTotalDistance(syntax: Syntax<TripViewState, TripSideEffects>) {
    when (val result = getAllRoutesTotalDistanceUseCase.invoke(Unit)) {
        is Result.Success -> {
            val totalKm = result.data
            syntax.reduce {
                // 10.0.pow(3.0) is 1000, so a result of 12500.0 becomes 12.5.
                state.copy(allTripsDistance = totalKm / 10.0.pow(3.0))
            }
            Result.Success(Unit)
        }

        is Result.Error -> {
            Result.Error(result.error)
        }
    }
}
