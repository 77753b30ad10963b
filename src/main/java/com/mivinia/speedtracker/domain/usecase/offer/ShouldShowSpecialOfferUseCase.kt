/*
 * Returns true only when the special offer has not been shown yet and FetchSpecialOfferUseCase
 * finds one.
 */
package com.mivinia.speedtracker.domain.usecase.offer

import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import kotlinx.coroutines.flow.first

class ShouldShowSpecialOfferUseCase(
    private val purchaseRepository: PurchaseRepository,
    private val fetchSpecialOfferUseCase: FetchSpecialOfferUseCase
) {
    suspend operator fun invoke(): Boolean {
        // first() takes the flow's first value, suspending until one is emitted.
        val isShown = purchaseRepository.isSpecialOfferShown().first()
        if (isShown) return false

        // The fetch runs only after the shown check passes.
        return fetchSpecialOfferUseCase() != null
    }
}
