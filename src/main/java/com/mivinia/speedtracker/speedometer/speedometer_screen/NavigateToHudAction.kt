/*
 * Exposes the speedometer view model's HUD navigation as a no-argument function that screens can
 * pass around as a plain callback.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen

import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerViewModel

class NavigateToHudAction(private val speedometerViewModel: SpeedometerViewModel) : () -> Unit {
    override fun invoke() {
        speedometerViewModel.navigateToHudScreen()
    }
}
