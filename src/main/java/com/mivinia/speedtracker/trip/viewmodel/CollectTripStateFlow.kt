package com.mivinia.speedtracker.trip.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

// Collecting a StateFlow never completes normally.
internal suspend fun TripViewModel.collectTripStateFlow(subIntent: Syntax<TripViewState, TripSideEffects>): Nothing =
    lastTripHolder
        .tripState
        .collect(TripStateEmitter(subIntent, this))
