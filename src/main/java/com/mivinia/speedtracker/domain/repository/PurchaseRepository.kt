/*
 * Declares purchase and offer operations. Suspend queries return purchase history, product ids and
 * StoreProduct lists, alongside Int counters with their setters. Flow<Boolean> streams carry the
 * purchase and offer flags. The only members that neither suspend nor return a Flow are
 * updatePurchaseState and specialOfferId.
 */
package com.mivinia.speedtracker.domain.repository

import com.revenuecat.purchases.models.StoreProduct
import kotlinx.coroutines.flow.Flow

interface PurchaseRepository {

    suspend fun hasSubscriptionsInPurchaseHistory(): Boolean
    fun updatePurchaseState()
    suspend fun allPurchasedProductIds(): Set<String>
    suspend fun clearOfferState()
    suspend fun getIsAppPurchased(): Boolean
    suspend fun tryToSyncPurchases()
    suspend fun getProductList(): List<StoreProduct>

    suspend fun offerShownOnCount(): Int
    suspend fun offerColdLaunchCount(): Int
    /**
     * Overload of offerShownOnCount that takes a count and returns Unit; the no-argument form
     * returns an Int.
     */
    suspend fun offerShownOnCount(count: Int)
    suspend fun incrementOfferColdLaunchCount()
    fun isAppPurchased(): Flow<Boolean>
    fun isOfferShown(): Flow<Boolean>
    fun specialOfferId(): String
    suspend fun saveSpecialOfferShown(value: Boolean)
    fun isSpecialOfferShown(): Flow<Boolean>
}
