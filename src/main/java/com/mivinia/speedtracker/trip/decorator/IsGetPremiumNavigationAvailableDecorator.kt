/*
 * Decides whether premium-purchase navigation is offered by reading the first purchase state from
 * a flow and negating it.
 */
package com.mivinia.speedtracker.trip.decorator

import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class IsGetPremiumNavigationAvailableDecorator @Inject constructor(
    private val purchaseRepository: PurchaseRepository
) {

    suspend fun isAvailable() = purchaseRepository.isAppPurchased().first().not()
}
