/*
 * Exposes the repository's purchase state as a Flow of booleans, passed through unchanged.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import kotlinx.coroutines.flow.Flow

class IsAppPurchasedUseCase(private val purchaseRepository: PurchaseRepository) {

    fun isAppPurchased(): Flow<Boolean> = purchaseRepository.isAppPurchased()
}
