/*
 * Reports whether the app is purchased by delegating straight to PurchaseRepository, suspending
 * while it reads.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import com.mivinia.speedtracker.domain.repository.PurchaseRepository

class GetIsAppPurchasedUseCase(
    private val purchaseRepository: PurchaseRepository,
) {
    suspend fun isPro(): Boolean = purchaseRepository.getIsAppPurchased()
}
