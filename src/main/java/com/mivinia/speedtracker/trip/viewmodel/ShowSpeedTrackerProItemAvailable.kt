/*
 * Returns true if either decorator reports availability, and checks the premium one only when
 * subscription navigation is unavailable.
 */
package com.mivinia.speedtracker.trip.viewmodel

internal suspend fun showSpeedTrackerProItemAvailable(viewModel: TripViewModel): Boolean {
    return if (viewModel.isSubscriptionNavigationAvailableDecorator.isAvailable()) {
        true
    } else {
        viewModel.isGetPremiumNavigationAvailableDecorator.isAvailable()
    }
}
