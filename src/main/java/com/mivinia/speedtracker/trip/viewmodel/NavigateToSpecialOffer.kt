/*
 * Posts the NavigateToSpecialOffer side effect for the screen to act on.
 */
package com.mivinia.speedtracker.trip.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripViewState, TripSideEffects>.navigateToSpecialOffer() {
    val sideEffect = TripSideEffects.NavigateToSpecialOffer
    postSideEffect(sideEffect)
}
