package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TripLogViewState, TripSideEffects>.collectPurchaseStateFlow(
    model: TripLogViewModel,
) {
    // Suspends while the flow stays open; the user is free (banners, paywall) only when not purchased.
    model.isAppPurchasedUseCase.isAppPurchased().collect {
        reduce {
            state.copy(
                isFree = !it,
            )
        }
    }
}
