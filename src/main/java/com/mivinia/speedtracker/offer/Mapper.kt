/*
 * Turns RevenueCat pricing data into display values for offer screens: a whole-number discount
 * between a full-price phase and an offer phase, and localized text for billing periods. Each
 * period mapper switches on Period.Unit. It returns a plural or plain string resource for each
 * known unit, and UiText.Pure() with no arguments for UNKNOWN.
 */
package com.mivinia.speedtracker.offer

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.UiText
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.PricingPhase

/**
 * Full 9,990,000 micros and offer 4,990,000 give 5,000,000 / 9,990,000 × 100 ≈ 50.05, which toInt
 * truncates to 50. An offer above full price gives a negative result. A zero full price divides by
 * zero in Double, where toInt turns NaN into 0 and infinities into Int's limits.
 */
fun toDiscountPercent(full: PricingPhase, offer: PricingPhase): Int {
    return ((full.price.amountMicros - offer.price.amountMicros).toDouble() / full.price.amountMicros * 100).toInt()
}

fun Period.Unit.periodText(quantity: Int): UiText = when (this) {
    Period.Unit.UNKNOWN -> UiText.Pure()
    Period.Unit.DAY -> UiText.ReferencedPluralResource(R.plurals.day, quantity)
    Period.Unit.WEEK -> UiText.ReferencedPluralResource(R.plurals.week, quantity)
    Period.Unit.MONTH -> UiText.ReferencedPluralResource(R.plurals.month, quantity)
    Period.Unit.YEAR -> UiText.ReferencedPluralResource(R.plurals.year, quantity)
}

fun Period.Unit.offerPeriodForText(quantity: Int): UiText = when (this) {
    Period.Unit.UNKNOWN -> UiText.Pure()
    Period.Unit.DAY -> UiText.ReferencedPluralResource(R.plurals.plurals_offer_period_for_day, quantity)
    Period.Unit.WEEK -> UiText.ReferencedPluralResource(R.plurals.plurals_offer_period_for_week, quantity)
    Period.Unit.MONTH -> UiText.ReferencedPluralResource(R.plurals.plurals_offer_period_for_month, quantity)
    Period.Unit.YEAR -> UiText.ReferencedPluralResource(R.plurals.plurals_offer_period_for_year, quantity)
}

fun Period.Unit.offerPeriodAfterText(quantity: Int): UiText = when (this) {
    Period.Unit.UNKNOWN -> UiText.Pure()
    Period.Unit.DAY -> UiText.ReferencedPluralResource(R.plurals.plurals_offer_period_after_day, quantity)
    Period.Unit.WEEK -> UiText.ReferencedPluralResource(R.plurals.plurals_offer_period_after_week, quantity)
    Period.Unit.MONTH -> UiText.ReferencedPluralResource(R.plurals.plurals_offer_period_after_month, quantity)
    Period.Unit.YEAR -> UiText.ReferencedPluralResource(R.plurals.plurals_offer_period_after_year, quantity)
}

/**
 * Unlike the three plural mappers, this one takes no quantity and resolves to a single string
 * resource per unit.
 */
fun Period.Unit.billedPeriodText(): UiText = when (this) {
    Period.Unit.UNKNOWN -> UiText.Pure()
    Period.Unit.DAY -> UiText.Resource(R.string.paywall_subscription_period_day)
    Period.Unit.WEEK -> UiText.Resource(R.string.paywall_subscription_period_week)
    Period.Unit.MONTH -> UiText.Resource(R.string.paywall_subscription_period_month)
    Period.Unit.YEAR -> UiText.Resource(R.string.paywall_subscription_period_year)
}
