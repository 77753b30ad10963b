/*
 * Delegates to the view model's collectLocationPermissionsState to start permission collection.
 */
package com.mivinia.speedtracker.trip.viewmodel

internal suspend fun TripViewModel.startLocationPermissionsCollection() = collectLocationPermissionsState()
