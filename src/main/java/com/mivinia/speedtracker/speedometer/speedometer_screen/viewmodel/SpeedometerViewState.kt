/*
 * Carries no fields; initial() builds the empty state that seeds the view model's container.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel

class SpeedometerViewState {
    companion object {
        fun initial() = SpeedometerViewState()
    }
}
