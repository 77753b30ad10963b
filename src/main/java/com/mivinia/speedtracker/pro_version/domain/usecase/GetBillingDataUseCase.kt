/*
 * Combines the purchase flag and the product details into one BillingData, running both fetches on
 * the IO dispatcher.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetBillingDataUseCase(
    private val getIsProVersionUseCase: GetIsAppPurchasedUseCase,
    private val getProductDetailsUseCase: GetProductDetailsUseCase,
) {
    suspend fun get(includeOneTimePurchase: Boolean): BillingData =
        withContext(Dispatchers.IO) {
            // The two lookups run one after the other, not in parallel, so the total delay is
            // their sum.
            val isProVersion = getIsProVersionUseCase.isPro()
            val productDetailsList = getProductDetailsUseCase.get(includeOneTimePurchase)

            BillingData(
                isProVersion = isProVersion,
                productInfoList = productDetailsList,
            )
        }
}
