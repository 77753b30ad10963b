/*
 * Asks the purchase repository to sync purchases; the suspend call forwards and returns nothing.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import com.mivinia.speedtracker.domain.repository.PurchaseRepository

class TryToSyncPurchasesUseCase(private val purchaseRepository: PurchaseRepository) {

    suspend fun tryToSync() {
        purchaseRepository.tryToSyncPurchases()
    }
}
