/*
 * Holds the resubscribe offer's display values: numeric period and discount, prices as ready-made
 * strings, and UiText labels for the offer and regular periods and billing.
 */
package com.mivinia.speedtracker.offer

import com.mivinia.speedtracker.ui.UiText

data class ResubscribeOfferUiState(
    val period: Int = 0,
    val periodText: UiText = UiText.Pure(),
    val discount: Int = 0,
    val offerPrice: String = "",
    val offerPeriodFor: UiText = UiText.Pure(),

    val regularPrice: String = "",
    val offerPeriodAfter: UiText = UiText.Pure(),

    val billedPeriod: UiText = UiText.Pure(),
)
