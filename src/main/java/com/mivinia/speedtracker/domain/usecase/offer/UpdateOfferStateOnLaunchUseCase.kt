/*
 * On each call, clears the stored offer state once the app is purchased; otherwise it increments
 * the offer cold-launch count in the purchase repository.
 */
package com.mivinia.speedtracker.domain.usecase.offer

import com.mivinia.speedtracker.domain.repository.PurchaseRepository

class UpdateOfferStateOnLaunchUseCase(private val purchaseRepository: PurchaseRepository) {

    suspend operator fun invoke() {
        val isAppPurchased = purchaseRepository.getIsAppPurchased()
        if (isAppPurchased) {
            purchaseRepository.clearOfferState()
        } else {
            purchaseRepository.incrementOfferColdLaunchCount()
        }
    }
}
