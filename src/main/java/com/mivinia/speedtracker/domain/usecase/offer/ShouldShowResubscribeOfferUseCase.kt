/*
 * Decides whether to show the resubscribe offer. It returns false when the current cold launch
 * count equals the count recorded when the offer was last shown; otherwise it returns true only if
 * a resubscribe offer can be fetched.
 */
package com.mivinia.speedtracker.domain.usecase.offer

import com.mivinia.speedtracker.domain.repository.PurchaseRepository

class ShouldShowResubscribeOfferUseCase(
    private val purchaseRepository: PurchaseRepository,
    private val fetchResubscribeOfferUseCase: FetchResubscribeOfferUseCase,
) {
    suspend operator fun invoke(): Boolean {
        // Prevent showing offer on same session
        val coldLaunchCount = purchaseRepository.offerColdLaunchCount()
        val lastShownCount = purchaseRepository.offerShownOnCount()
        // For example, a launch count of 5 against a stored 5 gives false, while 6 against 5 goes
        // on to fetch the offer.
        if (coldLaunchCount == lastShownCount) return false

        return hasOffer()
    }

    private suspend fun hasOffer(): Boolean {
        val result = fetchResubscribeOfferUseCase()
        return result != null
    }
}
