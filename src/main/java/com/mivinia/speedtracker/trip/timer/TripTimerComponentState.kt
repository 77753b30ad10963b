/*
 * Holds the five trip status flags that the timer component renders as its UI state, and gives the
 * starting value used before any trip action.
 */
package com.mivinia.speedtracker.trip.timer

import com.mivinia.speedtracker.core.mvi.UiState

data class TripTimerComponentState(
    val initial: Boolean,
    val isStartedTrip: Boolean,
    val isResumedTrip: Boolean,
    val isPausedTrip: Boolean,
    val isStoppedTrip: Boolean
): UiState {
    companion object {
        /**
         * Only initial is true here, and every trip flag starts false.
         */
        fun initial(): TripTimerComponentState {
            return TripTimerComponentState(
                initial = true,
                isStartedTrip = false,
                isResumedTrip = false,
                isPausedTrip = false,
                isStoppedTrip = false
            )
        }
    }
}
