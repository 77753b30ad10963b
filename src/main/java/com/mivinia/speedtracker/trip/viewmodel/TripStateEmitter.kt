/*
 * Collects last-trip states, converts each through the view model's toTripState and stores the
 * result as tripState through the intent's reduce.
 */
package com.mivinia.speedtracker.trip.viewmodel

import com.mivinia.speedtracker.data.enums.LastTripState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class TripStateEmitter(
    private val subIntent: Syntax<TripViewState, TripSideEffects>,
    private val model: TripViewModel
) : FlowCollector<LastTripState> {

        override suspend fun emit(value: LastTripState) {
            subIntent.reduce {
                // The conversion runs inside the reduce lambda, once for each emitted value.
                state.copy(tripState = model.toTripState(value))
            }
        }
    }
