/*
 * Decides whether subscription navigation is offered, checking subscription history before the
 * one-shot purchase state.
 */
package com.mivinia.speedtracker.trip.decorator

import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class IsSubscriptionNavigationAvailableDecorator @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {

    suspend fun isAvailable() = when {
        // Any subscription in history makes it available, even if the app is already purchased.
        purchaseRepository.hasSubscriptionsInPurchaseHistory() -> true
        else -> purchaseRepository.isAppPurchased().first().not()
    }
}
