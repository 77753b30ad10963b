/*
 * Finds a special subscription offer and packages its free, intro and full price phases with their
 * cycle counts, or returns null. invoke picks the offer id, stops early if the app is purchased or
 * there is no product list, and searches subscription products for an option with that id. The
 * first matching option is then converted by toResult, which returns null if any phase or cycle
 * count is missing.
 */
package com.mivinia.speedtracker.domain.usecase.offer

import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.utils.getOfferId
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import javax.inject.Inject

class FetchSpecialOfferUseCase @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {
    companion object {
        private const val OFFER_ID = "new-special-3month-trial"
    }

    data class Result(
        val subscriptionOption: SubscriptionOption,
        val trialPricePhase: PricingPhase,
        val trialPeriod: Int,
        val offerPricePhase: PricingPhase,
        val offerPeriod: Int,
        val fullPricePhase: PricingPhase
    )

    /**
     * Returns the special offer [Result] when the app is not purchased and a subscription
     * product carries an option with the special offer id, otherwise null.
     */
    suspend operator fun invoke(): Result? {
        /**
         * A blank id from the repository, including one that is only whitespace, falls back to
         * OFFER_ID.
         */
        val offerId = purchaseRepository.specialOfferId()
            .takeIf { it.isNotBlank() }
            ?: OFFER_ID
        if (purchaseRepository.getIsAppPurchased()) return null
        val products = purchaseRepository.getProductList() ?: return null
        val option = products
            .filter { it.type == ProductType.SUBS }
            .firstNotNullOfOrNull { pdp -> pdp.findSpecialOfferOption(offerId) }
        return option?.toResult()
    }

    private fun StoreProduct.findSpecialOfferOption(offerId: String): SubscriptionOption? {
        val options = subscriptionOptions ?: return null
        for (option in options) {
            // Options are checked in list order, and the first one whose offer id equals offerId
            // exactly wins.
            if (option.getOfferId() == offerId) return option
        }
        return null
    }

    // Requires a free phase, an intro phase (both with cycle counts) and a full price phase.
    private fun SubscriptionOption.toResult(): Result? {
        val trial = freePhase ?: return null
        val offer = introPhase ?: return null
        // The cycle counts become the periods. For example, a free phase with count 1 and an intro
        // phase with count 3 give trialPeriod 1 and offerPeriod 3.
        val trialPeriod = trial.billingCycleCount ?: return null
        val offerPeriod = offer.billingCycleCount ?: return null
        val fullPrice = fullPricePhase ?: return null
        return Result(
            subscriptionOption = this,
            trialPricePhase = trial,
            trialPeriod = trialPeriod,
            offerPricePhase = offer,
            offerPeriod = offerPeriod,
            fullPricePhase = fullPrice
        )
    }
}
