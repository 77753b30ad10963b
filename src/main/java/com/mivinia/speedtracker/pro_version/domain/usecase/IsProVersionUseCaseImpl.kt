/*
 * Reports pro status either from the repository's stored flag or from a billing purchase check.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import com.mivinia.speedtracker.pro_version.data.repository.PurchaseRepository
import com.mivinia.speedtracker.pro_version.domain.BillingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsProVersionUseCaseImpl(
    private val purchaseAppRepository: PurchaseRepository,
    private val billingHelper: BillingHelper,
) : IsProVersionUseCase {


    /**
     * Synchronous; never consults billing.
     */
    override operator fun invoke(): Boolean {
        return purchaseAppRepository.isProVersion
    }

    override suspend fun isPro(): Boolean {
        // The billing lookup runs on the IO dispatcher, not on the caller's dispatcher.
        return withContext(Dispatchers.IO){
            billingHelper.hasPurchase()
        }
    }
}
