/*
 * Deletes the route through deleteRouteByIdServices and suspends until that call returns.
 */
package com.mivinia.speedtracker.trip.viewmodel

internal suspend fun TripViewModel.deleteTripRoute() {
    deleteRouteByIdServices.deleteRouteById()
}
