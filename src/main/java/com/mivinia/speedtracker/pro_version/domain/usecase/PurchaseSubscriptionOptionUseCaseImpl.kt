/*
 * Buys a chosen subscription option by passing its subscriptionOption and the Activity to
 * BillingHelper.purchase. Unlike the pro-version purchase, it does not switch dispatchers, so it
 * runs on the caller's context.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import android.app.Activity
import com.mivinia.speedtracker.pro_version.domain.BillingHelper
import com.mivinia.speedtracker.pro_version.domain.PurchaseResult
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.SubscriptionOptionInfo

class PurchaseSubscriptionOptionUseCaseImpl(
    private val billingHelper: BillingHelper
) : PurchaseSubscriptionOptionUseCase {

    override suspend operator fun invoke(
        activity: Activity,
        info: SubscriptionOptionInfo
    ): PurchaseResult {
        return billingHelper.purchase(activity, info.subscriptionOption)
    }
}
