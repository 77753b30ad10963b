/*
 * Collects accuracy readings and writes each one into the view state through the intent's reduce.
 */
package com.mivinia.speedtracker.trip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class AccuracyEmitter(private val subIntent: Syntax<TripViewState, TripSideEffects>) :
    FlowCollector<Float> {

        override suspend fun emit(value: Float) {
            // Each value replaces the previous accuracy, with no filtering.
            subIntent.reduce {
                state.copy(accuracy = value)
            }
        }
    }
