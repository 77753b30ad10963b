/*
 * Collects location permission states and stores each one in the view state's locationPermission
 * field through the intent's reduce.
 */
package com.mivinia.speedtracker.trip.viewmodel

import com.mivinia.speedtracker.domain.infrastructure.LocationPermissionsState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class PermissionsEmitter(private val subIntent: Syntax<TripViewState, TripSideEffects>) :
    FlowCollector<LocationPermissionsState> {

        /**
         * Every emission runs a reduce, even one that repeats the current value.
         */
        override suspend fun emit(value: LocationPermissionsState) {
            subIntent.reduce {
                state.copy(locationPermission = value)
            }
        }
    }
