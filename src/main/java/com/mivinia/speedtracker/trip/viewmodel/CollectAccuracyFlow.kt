/*
 * Suspends while collecting the accuracy use case's flow, passing every value to an
 * AccuracyEmitter bound to this intent.
 */
package com.mivinia.speedtracker.trip.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun TripViewModel.collectAccuracyFlow(subIntent: Syntax<TripViewState, TripSideEffects>) =
    fetchLocationAccuracyUseCase
        .accuracyFlow
        .collect(AccuracyEmitter(subIntent))
