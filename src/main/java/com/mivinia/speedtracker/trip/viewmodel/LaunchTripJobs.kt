/*
 * Starts the accuracy, permission, trip-state and location collectors, each in its own coroutine
 * of the given scope.
 */
package com.mivinia.speedtracker.trip.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun TripViewModel.launchTripJobs(scope: CoroutineScope) {
    scope.launch { startAccuracyCollection() }
    scope.launch { startLocationPermissionsCollection() }
    scope.launch { startTripStateCollection() }
    scope.launch { collectTripLocation() }
}
