/*
 * Fetches RevenueCat store products for two fixed product identifiers by adapting the SDK's
 * callback into a suspend function, with SDK errors raised as an IOException that carries the
 * error's text.
 */
package com.mivinia.speedtracker.data.dataStore.purchase

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback
import com.revenuecat.purchases.models.StoreProduct
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class InAppStoreProductDataStore {

    /**
     * Suspends until one of the two callbacks fires; suspendCoroutine cannot be cancelled, so the
     * caller waits for the SDK even after cancellation.
     */
    suspend fun getProductList(): List<StoreProduct> =
        suspendCoroutine { continuation ->
            Purchases.sharedInstance.getProducts(
                listOf(
                    SUBSCRIPTION_GROUP,
                    ONE_TIME_GROUP
                ),
                object : GetStoreProductsCallback {
                    override fun onError(error: PurchasesError) {
                        // Only the error's string form is kept, so callers catching IOException
                        // see this failure.
                        continuation.resumeWithException(IOException(error.toString()))
                    }

                    override fun onReceived(storeProducts: List<StoreProduct>) {
                        continuation.resume(storeProducts)
                    }
                }
            )
        }

    /**
     * Public, so code outside this class can compare returned products against the identifiers
     * that were requested.
     */
    companion object {
        const val SUBSCRIPTION_GROUP = "com.vallarel.speedtracker.pro"
        const val ONE_TIME_GROUP = "com.vallarel.speedtrackerinapp"
    }
}
