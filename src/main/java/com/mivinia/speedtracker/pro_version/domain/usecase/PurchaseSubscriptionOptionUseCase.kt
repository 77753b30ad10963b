/*
 * Contract for buying the subscription option carried by a SubscriptionOptionInfo from an
 * Activity, returning a PurchaseResult.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import android.app.Activity
import com.mivinia.speedtracker.pro_version.domain.PurchaseResult
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.SubscriptionOptionInfo

interface PurchaseSubscriptionOptionUseCase {

    suspend operator fun invoke(
        activity: Activity,
        info: SubscriptionOptionInfo
    ): PurchaseResult
}
