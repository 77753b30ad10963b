/*
 * Wraps TripViewModel.showTripSaveVersionFlow as a no-argument function; each invocation makes one
 * call.
 */
package com.mivinia.speedtracker.trip.pause

import com.mivinia.speedtracker.trip.viewmodel.TripViewModel

private class TripDataPauseScreenLandscapeShowSaveVersion(private val tripViewModel: TripViewModel) :
    () -> Unit {
    override fun invoke() { tripViewModel.showTripSaveVersionFlow() }
}
