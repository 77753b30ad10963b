/*
 * Finds the resubscribe subscription option among the store's subscription products and bundles
 * its intro-price and full-price phases. invoke first checks eligibility, then loads the product
 * list, takes the first subscription product carrying the OFFER_ID option and converts that
 * option. A missing piece at any step yields null.
 */
package com.mivinia.speedtracker.domain.usecase.offer

import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.utils.getOfferId
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption

class FetchResubscribeOfferUseCase(
    private val purchaseRepository: PurchaseRepository
) {
    companion object {
        private const val OFFER_ID = "resubscribe-year"
    }

    data class Result(
        val subscriptionOption: SubscriptionOption,
        val offerPricePhase: PricingPhase,
        val offerPeriod: Int,
        val fullPricePhase: PricingPhase,
    )

    suspend operator fun invoke(): Result? {
        if (!isResubscribeApplicable()) return null

        val products = purchaseRepository.getProductList() ?: return null
        val subscriptions = products.filter { it.type == ProductType.SUBS }
        /**
         * Products are scanned in list order, so when several products carry the option, only the
         * first one is used.
         */
        val resubscribeOfferOption = subscriptions.firstNotNullOfOrNull {
            getResubscribeOfferOption(it)
        }

        return resubscribeOfferOption?.let { toResult(it) }
    }

    /**
     * A purchased app is never eligible. Any earlier purchase makes it eligible. Otherwise it is
     * eligible only when no listed product offers a free trial.
     */
    private suspend fun isResubscribeApplicable(): Boolean = when {
        purchaseRepository.getIsAppPurchased() -> false
        purchaseRepository.allPurchasedProductIds().isNotEmpty() -> true
        else -> !hasTrial()
    }

    private suspend fun hasTrial(): Boolean = purchaseRepository.getProductList()
        .any { it.subscriptionOptions?.freeTrial != null }

    private fun getResubscribeOfferOption(product: StoreProduct) = product
        .subscriptionOptions
        .orEmpty()
        .firstOrNull { it.getOfferId() == OFFER_ID }

    /**
     * Each return null inside the argument list leaves toResult before Result is built.
     */
    private fun toResult(option: SubscriptionOption): Result? {
        val introPhase = option.introPhase ?: return null
        return Result(
            subscriptionOption = option,
            offerPricePhase = introPhase,
            offerPeriod = introPhase.billingCycleCount ?: return null,
            fullPricePhase = option.fullPricePhase ?: return null,
        )
    }
}
