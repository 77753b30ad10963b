/*
 * Same shape as the resubscribe screen state, but wraps SpecialOfferUiState.
 */
package com.mivinia.speedtracker.offer

import com.revenuecat.purchases.models.SubscriptionOption

data class SpecialOfferScreenUiState(
    val offerState: SpecialOfferUiState = SpecialOfferUiState(),
    val isLoading: Boolean = false,
    val navigation: Navigation? = null,
) {
    /**
     * Either closes the screen or opens a purchase for a given subscription option.
     */
    sealed interface Navigation {
        data object Close : Navigation
        data class OpenPurchase(val subscriptionOption: SubscriptionOption) : Navigation
    }
}
