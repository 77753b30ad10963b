/*
 * Holds what the trip screen shows: altitude, location, heading, and speed both as text and as a
 * float.
 */
package com.mivinia.speedtracker.trip.viewmodel

import com.mivinia.speedtracker.ui.UiText

data class TripLocationUiState(
    val altitude: UiText = UiText.Pure(),
    val location: String,
    val heading: String,
    val speed: UiText = UiText.Pure(),
    val speedFloat: Float,
) {
    companion object {
        /**
         * Blank starting state with empty strings, zero speed and default texts.
         */
        fun initial() = TripLocationUiState(
            location = "",
            heading = "",
            speedFloat = 0f,
        )
    }
}
