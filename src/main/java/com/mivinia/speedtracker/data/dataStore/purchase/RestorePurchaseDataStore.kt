/*
 * Turns the callback-based RevenueCat syncPurchases call into a suspend function. The suspended
 * coroutine resumes with true only when the synced customer info passes isProAvailable, and fails
 * with an IOException when syncing fails.
 */
package com.mivinia.speedtracker.data.dataStore.purchase

import com.mivinia.speedtracker.utils.isProAvailable
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class RestorePurchaseDataStore() {
    suspend fun restore(): Boolean {
        return suspendCoroutine { continuation ->
            Purchases.sharedInstance.syncPurchases(
                SyncPurchasesCallbackImpl(continuation)
            )
        }
    }

    private class SyncPurchasesCallbackImpl(
        private val continuation: Continuation<Boolean>
    ) : SyncPurchasesCallback {
        override fun onError(error: PurchasesError) {
            Timber.d(error.toString())
            // Callers of restore must catch IOException, because the sync error is rethrown at the
            // suspension point.
            continuation.resumeWithException(IOException(error.toString()))
        }

        override fun onSuccess(customerInfo: CustomerInfo) {
            // A successful sync without pro access still resumes normally, with false.
            val isPro = customerInfo.isProAvailable()
            continuation.resume(isPro)
        }
    }
}
