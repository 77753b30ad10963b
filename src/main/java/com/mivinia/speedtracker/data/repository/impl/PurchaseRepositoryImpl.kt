/*
 * Gathers purchase status, store products, entitlements and local offer counters behind one
 * repository. A fresh purchase check writes its answer into the persisted purchase state, which
 * backs the isAppPurchased flow, and a confirmed purchase also clears the offer counters and
 * flags. Remote failures are logged and replaced by an empty list, an empty set or the last
 * persisted state. Sync is attempted once: its marker is saved in finally, so a failed restore is
 * not retried.
 */
package com.mivinia.speedtracker.data.repository.impl

import com.mivinia.speedtracker.data.dataStore.AppLifeLocalDataSource
import com.mivinia.speedtracker.data.dataStore.OfferRemoteConfigDataSource
import com.mivinia.speedtracker.data.dataStore.purchase.EntitlementsDataStore
import com.mivinia.speedtracker.data.dataStore.purchase.InAppStoreProductDataStore
import com.mivinia.speedtracker.data.dataStore.purchase.IsAppPurchasedDataStore
import com.mivinia.speedtracker.data.dataStore.purchase.PurchaseStateDataStore
import com.mivinia.speedtracker.data.dataStore.purchase.RestorePurchaseDataStore
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.StoreProduct
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class PurchaseRepositoryImpl(
    private val purchaseStateDataStore: PurchaseStateDataStore,
    private val restorePurchaseDataStore: RestorePurchaseDataStore,
    private val isAppPurchasedDataStore: IsAppPurchasedDataStore,
    private val inAppStoreProductDataStore: InAppStoreProductDataStore,
    private val entitlementsDataStore: EntitlementsDataStore,
    private val appLifeLocalDataSource: AppLifeLocalDataSource,
    private val remoteConfigDataSource: OfferRemoteConfigDataSource,
) : PurchaseRepository {

    /**
     * Exceptions from launches on this scope are logged as warnings instead of propagating;
     * nothing here cancels the scope.
     */
    private val coroutineScopeDefault = CoroutineScope(Dispatchers.Default + CoroutineExceptionHandler { _, error ->
        Timber.w(error)
    })

    /**
     * A stored count of 0 gives false and any count of 1 or more gives true.
     */
    override fun isOfferShown(): Flow<Boolean> = appLifeLocalDataSource.offerShownOnCount.map { it > 0 }
    override fun isSpecialOfferShown(): Flow<Boolean> = appLifeLocalDataSource.routeRecordedOfferShown

    /**
     * Returns at once without waiting for the result; callers that need the value should call
     * getIsAppPurchased.
     */
    override fun updatePurchaseState() {
        coroutineScopeDefault.launch {
            getIsAppPurchased()
        }
    }

    /**
     * Any failure gives an empty list, so callers cannot tell an error from having no products.
     */
    override suspend fun getProductList(): List<StoreProduct> {
        return try {
            inAppStoreProductDataStore.getProductList()
        } catch (error: Exception) {
            Timber.d(error)
            emptyList()
        }
    }

    override fun isAppPurchased(): Flow<Boolean> {
        return purchaseStateDataStore.isAppPurchased()
    }

    override suspend fun getIsAppPurchased(): Boolean {
        try {
            val isPurchased = isAppPurchasedDataStore.isAppPurchased()

            // Saving the value before returning lets observers of isAppPurchased see the update,
            // and a purchase also resets the offer state.
            purchaseStateDataStore.setAppPurchaseState(isPurchased = isPurchased)
            if (isPurchased) clearOfferState()
            return isPurchased
        } catch (error: Exception) {
            Timber.d(error)
        }

        // Reached only after an exception, so the last persisted state stands in for the failed
        // lookup.
        return purchaseStateDataStore.isAppPurchased().first()
    }

    override suspend fun tryToSyncPurchases() {
        // Once the marker is saved, later calls return here without contacting the restore store.
        if (purchaseStateDataStore.isPurchaseSynchronized()) {
            return
        }

        try {
            val isAppPurchased = restorePurchaseDataStore.restore()
            purchaseStateDataStore.setAppPurchaseState(isPurchased = isAppPurchased)
        } catch (error: Exception) {
            Timber.w(error)
        } finally {
            // Runs on success and on failure alike, so a failed restore still counts as
            // synchronized.
            purchaseStateDataStore.savePurchaseSynchronized()
        }
    }

    /**
     * Intersects subscription product ids from the product list with purchased ids; an empty
     * product list after a failure makes the result false.
     */
    override suspend fun hasSubscriptionsInPurchaseHistory(): Boolean {
        val subsProductIds = getProductList()
            .filter { it.type == ProductType.SUBS }
            .map { it.id }
            .toSet()
        val purchasedProductIds = entitlementsDataStore.getPurchasedProductIds()

        return subsProductIds.any { it in purchasedProductIds }
    }

    override suspend fun allPurchasedProductIds(): Set<String> {
        // A failed customer info lookup yields null here, and the result becomes an empty set.
        val customerInfo = isAppPurchasedDataStore.customerInfo().getOrNull()
        return customerInfo?.allPurchasedProductIds.orEmpty()
    }

    override suspend fun offerColdLaunchCount(): Int {
        return appLifeLocalDataSource.offerColdLaunchCount()
    }

    override suspend fun offerShownOnCount(): Int {
        return appLifeLocalDataSource.offerShownOnCount()
    }

    override suspend fun offerShownOnCount(count: Int) {
        appLifeLocalDataSource.offerShownOnCount(count)
    }

    override suspend fun saveSpecialOfferShown(value: Boolean) {
        appLifeLocalDataSource.saveRouteRecordedOfferShown(value)
    }

    override fun specialOfferId(): String {
        return remoteConfigDataSource.specialOfferId()
    }

    /**
     * Clears the cold-launch count, the shown state and the special offer flag; getIsAppPurchased
     * calls this after a confirmed purchase.
     */
    override suspend fun clearOfferState() {
        appLifeLocalDataSource.clearOfferColdLaunchCount()
        appLifeLocalDataSource.clearOfferShown()
        appLifeLocalDataSource.saveRouteRecordedOfferShown(false)
    }

    override suspend fun incrementOfferColdLaunchCount() {
        appLifeLocalDataSource.incrementOfferColdLaunchCount()
    }
}
