/*
 * Wraps the callback-based RevenueCat purchase call in a suspending function that returns Success
 * or Error. Both public purchase overloads build PurchaseParams from either a store product or a
 * subscription option and pass them to one private method. On success that method refreshes the
 * repository's purchase state, sends a tracking event chosen by the current purchaseFlow, resumes
 * the caller and then posts to purchaseState for observers.
 */
package com.mivinia.speedtracker.pro_version.domain

import android.app.Activity
import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.utils.SingleLiveEvent
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.purchaseWith
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingHelper(
    private val trackingHelper: TrackingHelper,
    private val purchaseRepository: PurchaseRepository,
) {

    /**
     * Set by callers before purchasing to choose which tracking event fires on success; null or an
     * unlisted value sends none.
     */
    var purchaseFlow: PurchaseFlow? = null
    /**
     * Receives one value after each successful purchase so observers can react.
     */
    val purchaseState = SingleLiveEvent<Unit>()

    /**
     * Asks the purchase service whether the app is bought.
     */
    suspend fun hasPurchase(): Boolean = purchaseRepository.getIsAppPurchased()

    suspend fun purchase(activity: Activity, productInfo: ProductInfo): PurchaseResult {
        val purchaseParams = PurchaseParams.Builder(activity, productInfo.storeProduct).build()
        return purchase(purchaseParams)
    }

    suspend fun purchase(activity: Activity, subscriptionOption: SubscriptionOption): PurchaseResult {
        // Clearing the flow means this overload sends no flow-specific tracking event unless
        // purchaseFlow is set again before the purchase completes.
        purchaseFlow = null
        val purchaseParams = PurchaseParams.Builder(activity, subscriptionOption).build()
        return purchase(purchaseParams)
    }

    private suspend fun purchase(purchaseParams: PurchaseParams): PurchaseResult {
        // Suspends until a callback resumes it; a purchase the user cancels also arrives through
        // onError and so returns Error.
        return suspendCoroutine { continuation ->
            Purchases.sharedInstance.purchaseWith(
                purchaseParams,
                onError = { error, userCancelled ->
                    Timber.e("purchase failed error=${error.message} userCancelled=$userCancelled")
                    continuation.resume(Error(error))
                },
                onSuccess = { _, _ ->
                    purchaseRepository.updatePurchaseState()
                    sendPurchaseConfirmedEvent()
                    continuation.resume(Success)
                    purchaseState.postValue(Unit)
                },
            )
        }
    }

    /**
     * Maps the flow to its tracking call; null and any flow not listed fall through to else and
     * track nothing.
     */
    private fun sendPurchaseConfirmedEvent() {
        when (purchaseFlow) {
            PurchaseFlow.ONBOARDING -> trackingHelper.landTrialEvent()
            PurchaseFlow.TRIP_LOG -> trackingHelper.tripLogUpdateTrialEvent()
            PurchaseFlow.BANNER -> trackingHelper.adHolderTrialEvent()
            PurchaseFlow.DRAWER -> trackingHelper.settingsGetPremiumTrialEvent()
            PurchaseFlow.EXPORT -> trackingHelper.exportFreeTrialEvent()
            PurchaseFlow.SHARE -> trackingHelper.shareFreeTrialEvent()
            PurchaseFlow.CANT_SAVE_ALERT -> trackingHelper.alertNotSavedTrialEvent()
            PurchaseFlow.SAVED_FREE_ALERT -> trackingHelper.alertSavedFreeTrialEvent()
            else -> Unit
        }
    }
}
