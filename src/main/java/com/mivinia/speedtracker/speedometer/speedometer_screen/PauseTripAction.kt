/*
 * Turns trip pausing into a no-argument function that delegates to the trip view model.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen

import com.mivinia.speedtracker.trip.viewmodel.TripViewModel

class PauseTripAction(private val tripViewModel: TripViewModel) : () -> Unit {
    override fun invoke() {
        tripViewModel.pause()
    }
}
