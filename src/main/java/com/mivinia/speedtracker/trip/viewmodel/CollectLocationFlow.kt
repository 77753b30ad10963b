/*
 * Routes each location list from the use case to a LocationEmitter.
 */
package com.mivinia.speedtracker.trip.viewmodel

internal suspend fun TripViewModel.collectLocationFlow() =
    fetchLocationUseCase.locationsFlow.collect(LocationEmitter(this))
