/*
 * Gets RevenueCat customer info through its awaiting extension, wrapped in a Result, and derives a
 * pro flag from it with isProAvailable.
 */
package com.mivinia.speedtracker.data.dataStore.purchase

import com.mivinia.speedtracker.core.extensions.suspendRunCatching
import com.mivinia.speedtracker.utils.isProAvailable
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitCustomerInfo

class IsAppPurchasedDataStore {

    suspend fun isAppPurchased(): Boolean {
        // getOrThrow rethrows any failure that customerInfo captured, so it reaches the caller.
        return customerInfo().getOrThrow().isProAvailable()
    }

    suspend fun customerInfo(): Result<CustomerInfo> = suspendRunCatching {
        Purchases.sharedInstance.awaitCustomerInfo()
    }
}
