/*
 * Clears the trip route in the view model and then pops the navigation back stack, in that order,
 * each time it is invoked as a callback.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.navigation.NavController
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel

internal class ClearRouteAndPop(
    private val model: TripLogViewModel,
    private val controller: NavController
) : () -> Unit {
    override fun invoke() {
        model.clearTripRoute()
        controller.popBackStack()
    }
}
