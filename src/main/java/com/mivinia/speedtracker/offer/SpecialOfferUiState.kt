/*
 * Holds the display values for a special offer screen as an immutable data class whose fields are
 * prices, periods and discount.
 */
package com.mivinia.speedtracker.offer

import com.mivinia.speedtracker.ui.UiText

/**
 * Every field has a default, so an instance can be built without arguments and later updated
 * through copy.
 */
data class SpecialOfferUiState(
    val discount: Int = 0,
    val trialPeriod: Int = 0,
    val trialPeriodText: UiText = UiText.Pure(),
    val offerPrice: String = "",
    val offerPeriodFor: UiText = UiText.Pure(),
    val regularPrice: String = "",
    val offerPeriodAfter: UiText = UiText.Pure(),
    val billedPeriod: UiText = UiText.Pure(),
)
