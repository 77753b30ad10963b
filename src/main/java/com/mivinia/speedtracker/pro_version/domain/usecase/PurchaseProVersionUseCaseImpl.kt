/*
 * Buys the pro version by passing the Activity and ProductInfo to BillingHelper.purchase. The call
 * runs on Dispatchers.IO through withContext, so the caller suspends until it finishes and then
 * receives its PurchaseResult.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import android.app.Activity
import com.mivinia.speedtracker.pro_version.domain.BillingHelper
import com.mivinia.speedtracker.pro_version.domain.PurchaseResult
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseProVersionUseCaseImpl(private val billingHelper: BillingHelper) :
    PurchaseProVersionUseCase {

    override suspend operator fun invoke(activity: Activity, productInfo: ProductInfo): PurchaseResult {
        return withContext(Dispatchers.IO) {
            billingHelper.purchase(activity, productInfo)
        }
    }

}
