/*
 * Suspends while the view model collects location updates through collectLocation.
 */
package com.mivinia.speedtracker.trip.viewmodel

internal suspend fun TripViewModel.collectTripLocation() {
    collectLocation()
}
