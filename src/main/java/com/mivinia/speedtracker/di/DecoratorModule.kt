/*
 * Registers a Koin module that builds the two navigation-availability decorators, each from the
 * PurchaseRepository resolved from the graph.
 */
package com.mivinia.speedtracker.di

import androidx.annotation.Keep
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.trip.decorator.IsGetPremiumNavigationAvailableDecorator
import com.mivinia.speedtracker.trip.decorator.IsSubscriptionNavigationAvailableDecorator
import org.koin.dsl.module

@Keep
internal val decoratorModule = module {
    // A factory binding, so every request builds a new decorator; if no PurchaseRepository is
    // bound in the Koin graph, resolution fails when a decorator is requested.
    factory { IsSubscriptionNavigationAvailableDecorator(purchaseRepository = get<PurchaseRepository>()) }
    factory { IsGetPremiumNavigationAvailableDecorator(purchaseRepository = get<PurchaseRepository>()) }
}
