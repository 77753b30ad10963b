/*
 * Immutable screen state for the resubscribe offer: the offer's display values, a loading flag,
 * and a navigation request that defaults to null.
 */
package com.mivinia.speedtracker.offer

import com.revenuecat.purchases.models.SubscriptionOption

data class ResubscribeOfferScreenUiState(
    val offerState: ResubscribeOfferUiState = ResubscribeOfferUiState(),
    val isLoading: Boolean = false,
    val navigation: Navigation? = null,
) {
    sealed interface Navigation {
        data object Close : Navigation
        /**
         * Carries the RevenueCat subscription option that the purchase flow should use.
         */
        data class OpenPurchase(val subscriptionOption: SubscriptionOption) : Navigation
    }
}
