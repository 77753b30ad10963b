/*
 * Reacts to a boolean navigation signal by opening the trip pause flow with the current trip view
 * state.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen

import androidx.compose.runtime.State
import androidx.navigation.NavController

import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewState

class TripPauseToggleHandler(
    private val speedometerViewModel: SpeedometerViewModel,
    private val navController: NavController,
    private val state: State<TripViewState>
) : (Boolean) -> Unit {
    /**
     * state.value is read only when the handler is called, so navigation uses the latest trip
     * state rather than the state at construction. A false signal does nothing.
     */
    override fun invoke(shouldNavigate: Boolean) {
        if (shouldNavigate) {
            navigateToTripPause(
                speedometerViewModel,
                state.value,
                navController
            )
        }
    }
}
