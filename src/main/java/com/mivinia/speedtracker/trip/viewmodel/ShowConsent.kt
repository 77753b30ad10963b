/*
 * Posts one navigation side effect to the consent screen and leaves the state unchanged.
 */
package com.mivinia.speedtracker.trip.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripViewState, TripSideEffects>.showConsent() {
    postSideEffect(TripSideEffects.NavigateToConsentScreen)
}
