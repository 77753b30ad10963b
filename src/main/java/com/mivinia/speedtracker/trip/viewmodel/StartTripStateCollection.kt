/*
 * Delegates to the view model's collectTripState to start trip state collection.
 */
package com.mivinia.speedtracker.trip.viewmodel

internal suspend fun TripViewModel.startTripStateCollection() = collectTripState()
