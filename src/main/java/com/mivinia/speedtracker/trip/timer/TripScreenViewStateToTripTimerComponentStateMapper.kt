/*
 * Builds the timer component's state by copying the five trip status flags one to one from the
 * trip screen's view state, so the timer gets exactly those flags.
 */
package com.mivinia.speedtracker.trip.timer

import com.mivinia.speedtracker.core.mapper.Mapper
import com.mivinia.speedtracker.trip.viewmodel.TripViewState

class TripScreenViewStateToTripTimerComponentStateMapper : Mapper<TripViewState, TripTimerComponentState> {
    override fun map(inputModel: TripViewState): TripTimerComponentState {
        return inputModel.run {
            TripTimerComponentState(
                initial = this.initial,
                isStartedTrip = this.isStartedTrip,
                isResumedTrip = this.isResumedTrip,
                isPausedTrip = this.isPausedTrip,
                isStoppedTrip = this.isStoppedTrip
            )
        }
    }
}
