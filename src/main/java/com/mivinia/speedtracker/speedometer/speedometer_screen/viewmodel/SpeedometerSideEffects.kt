/*
 * One-shot events posted by the speedometer view model; the single case requests HUD navigation.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel

sealed class SpeedometerSideEffects {
    object NavigateToHudScreen : SpeedometerSideEffects()
}
