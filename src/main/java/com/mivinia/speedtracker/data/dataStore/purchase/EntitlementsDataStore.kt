/*
 * Turns RevenueCat's customer-info callback into a suspend call that returns every product id the
 * customer has purchased, or throws when the SDK reports an error.
 */
package com.mivinia.speedtracker.data.dataStore.purchase

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class EntitlementsDataStore {

    /**
     * suspendCoroutine has no cancellation hook, so a cancelled caller still waits until the SDK
     * calls back.
     */
    suspend fun getPurchasedProductIds(): Set<String> =
        suspendCoroutine { continuation ->
            Purchases.sharedInstance.getCustomerInfo(
                object : ReceiveCustomerInfoCallback {
                    override fun onError(error: PurchasesError) {

                        // The guard skips building the log message when no Timber tree is planted.
                        if (Timber.treeCount > 0) {
                            Timber.e(null as Throwable?, "hasNotActiveSubscriptions error ${error.message}")
                        }

                        // Only the error's string form survives; callers receive a plain Exception
                        // without the PurchasesError object.
                        continuation.resumeWithException(Exception(error.toString()))
                    }

                    override fun onReceived(customerInfo: CustomerInfo) {
                        continuation.resume(customerInfo.allPurchasedProductIds)
                    }
                }
            )
        }

}
