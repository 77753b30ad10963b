/*
 * Registers the pro-version domain objects with Koin. A single shared BillingHelper backs both
 * purchase use cases, while the read-side use cases are rebuilt on each request and chained so
 * that GetBillingDataUseCase pulls in GetProductDetailsUseCase. TrackingHelper,
 * PurchaseRepository, GetIsAppPurchasedUseCase and TripLogUseCase are not declared in this module,
 * so another loaded module must provide them, or Koin throws when it resolves them.
 */
package com.mivinia.speedtracker.pro_version.domain.di

import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.pro_version.domain.BillingHelper
import com.mivinia.speedtracker.pro_version.domain.usecase.GetBillingDataUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.GetProductDetailsUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.PurchaseProVersionUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.PurchaseProVersionUseCaseImpl
import com.mivinia.speedtracker.pro_version.domain.usecase.PurchaseSubscriptionOptionUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.PurchaseSubscriptionOptionUseCaseImpl
import com.mivinia.speedtracker.pro_version.domain.usecase.services.GetTripSaveVersionFlow
import com.mivinia.speedtracker.pro_version.domain.usecase.services.GetTripSaveVersionFlowImpl
import com.mivinia.speedtracker.trip_log.domain.usecase.TripLogUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val purchaseAppDomainModule =
    module {
        // single keeps one BillingHelper per Koin container, so every purchase use case built by
        // the factories below drives the same helper instance.
        single<BillingHelper> {
            BillingHelper(
                trackingHelper = get<TrackingHelper>(),
                purchaseRepository = get<PurchaseRepository>(),
            )
        }

        // factory builds a new use case on every injection, but each new instance still receives
        // the same single BillingHelper.
        factory<PurchaseProVersionUseCase> {
            PurchaseProVersionUseCaseImpl(
                billingHelper = get<BillingHelper>(),
            )
        }

        factory<PurchaseSubscriptionOptionUseCase> {
            PurchaseSubscriptionOptionUseCaseImpl(
                billingHelper = get<BillingHelper>(),
            )
        }

        factory<GetTripSaveVersionFlow> {
            GetTripSaveVersionFlowImpl(
                getIsProVersionUseCase = get<GetIsAppPurchasedUseCase>(),
                tripLogUseCase = get<TripLogUseCase>(),
            )
        }

        // androidApplication() throws unless Koin was started with an Android context, so this use
        // case can only be resolved after that context is set at startup.
        factory<GetProductDetailsUseCase> {
            GetProductDetailsUseCase(
                purchaseRepository = get<PurchaseRepository>(),
                context = androidApplication().applicationContext,
            )
        }

        factory<GetBillingDataUseCase> {
            GetBillingDataUseCase(
                getIsProVersionUseCase = get<GetIsAppPurchasedUseCase>(),
                getProductDetailsUseCase = get<GetProductDetailsUseCase>(),
            )
        }
    }
