/*
 * Koin module that registers the app's domain use cases, plus the shared DataComputer and
 * LastTripData holder, under the types callers ask for. Each get() is resolved by Koin from the
 * constructor parameter's type, so every dependency type must be bound in some loaded module or
 * resolution fails at runtime. Definitions declared with single are built once and then shared;
 * those declared with factory are rebuilt on each request.
 */
package com.mivinia.speedtracker.di

import com.mivinia.speedtracker.core.di.DispatchersName
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.domain.usecase.GetAllRoutsUseCase
import com.mivinia.speedtracker.domain.usecase.GetLastTripDataUseCase
import com.mivinia.speedtracker.domain.usecase.IsValidRoutInfoUseCase
import com.mivinia.speedtracker.domain.usecase.SettingsUseCase
import com.mivinia.speedtracker.domain.usecase.TripCreateTimeFromEntityUseCase
import com.mivinia.speedtracker.domain.usecase.TripNameFromEntityUseCase
import com.mivinia.speedtracker.domain.usecase.consent.SaveConsentUseCase
import com.mivinia.speedtracker.domain.usecase.consent.ShouldAskConsentUseCase
import com.mivinia.speedtracker.domain.usecase.impl.IsValidLastRouteInfoUseCaseImpl
import com.mivinia.speedtracker.domain.usecase.impl.LastTripDataHolder
import com.mivinia.speedtracker.domain.usecase.impl.SettingsUseCaseImpl
import com.mivinia.speedtracker.domain.usecase.location.CanRunLocationServiceUseCase
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationAccuracyUseCase
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationPermissionUseCase
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationUseCase
import com.mivinia.speedtracker.domain.usecase.offer.FetchOfferStateUseCase
import com.mivinia.speedtracker.domain.usecase.offer.FetchResubscribeOfferUseCase
import com.mivinia.speedtracker.domain.usecase.offer.FetchSpecialOfferUseCase
import com.mivinia.speedtracker.domain.usecase.offer.ShouldShowResubscribeOfferUseCase
import com.mivinia.speedtracker.domain.usecase.offer.ShouldShowSpecialOfferUseCase
import com.mivinia.speedtracker.domain.usecase.offer.UpdateOfferStateOnLaunchUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.IsAppPurchasedUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.TryToSyncPurchasesUseCase
import com.mivinia.speedtracker.route_info.domain.usecase.GetRoutesTotalDistanceUseCase
import com.mivinia.speedtracker.utils.DataComputer
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The module has no effect until it is loaded into the Koin application alongside the modules that
 * supply the repositories and scopes requested here.
 */
val useCasesModule = module {

    single<SettingsUseCase> { SettingsUseCaseImpl(get()) }
    // The fifth argument asks for the definition registered under the DispatchersName.Default
    // qualifier; a plain get() would instead look for an unqualified binding of that type.
    single<DataComputer> {
        DataComputer(get(), get(), get(), get(), get(qualifier = named(DispatchersName.Default)))
    }

    // A single, so every consumer of LastTripData shares one holder and whatever state it keeps.
    // The named arguments tie each get() to its parameter by name rather than by position.
    single<LastTripData> {
        LastTripDataHolder(
            locationRepository = get(),
            tripCacheRepository = get(),
            routeRepo = get(),
            coroutineScope = get(),
            dataComputer = get(),
            permissionProvider = get(),
        )
    }

    // Callers request the IsValidRoutInfoUseCase interface and receive
    // IsValidLastRouteInfoUseCaseImpl, so swapping implementations only changes this line.
    single<IsValidRoutInfoUseCase> { IsValidLastRouteInfoUseCaseImpl(get(), get()) }

    single<GetLastTripDataUseCase> { GetLastTripDataUseCase(get(), get()) }

    single<GetAllRoutsUseCase> { GetAllRoutsUseCase(get()) }

    single<GetIsAppPurchasedUseCase> { GetIsAppPurchasedUseCase(get()) }
    single<GetRoutesTotalDistanceUseCase> { GetRoutesTotalDistanceUseCase(get()) }

    // pro-version
    single<IsAppPurchasedUseCase> { IsAppPurchasedUseCase(get()) }

    //tripCreation
    factory<TripCreateTimeFromEntityUseCase> { TripCreateTimeFromEntityUseCase(get()) }

    factory<TripNameFromEntityUseCase> { TripNameFromEntityUseCase(get()) }

    // A single, so all callers share one instance of this use case.
    single<TryToSyncPurchasesUseCase> { TryToSyncPurchasesUseCase(get()) }

    // The consent use cases are factories, so a new instance is built on each request.
    factory<ShouldAskConsentUseCase> { ShouldAskConsentUseCase(get()) }
    factory<SaveConsentUseCase> { SaveConsentUseCase(get()) }

    factory<FetchResubscribeOfferUseCase> { FetchResubscribeOfferUseCase(get()) }
    factory<FetchSpecialOfferUseCase> { FetchSpecialOfferUseCase(get()) }
    factory<ShouldShowResubscribeOfferUseCase> { ShouldShowResubscribeOfferUseCase(get(), get()) }
    factory<ShouldShowSpecialOfferUseCase> { ShouldShowSpecialOfferUseCase(get(), get()) }
    factory<UpdateOfferStateOnLaunchUseCase> { UpdateOfferStateOnLaunchUseCase(get()) }
    // Three dependencies, each resolved by its parameter type.
    factory<FetchOfferStateUseCase> { FetchOfferStateUseCase(get(), get(), get()) }

    factory<FetchLocationAccuracyUseCase> { FetchLocationAccuracyUseCase(get()) }
    factory<FetchLocationUseCase> { FetchLocationUseCase(get()) }
    factory<FetchLocationPermissionUseCase> { FetchLocationPermissionUseCase(get()) }
    // Factory, rebuilt on every request, with its two dependencies resolved by type.
    factory<CanRunLocationServiceUseCase> {
        CanRunLocationServiceUseCase(
            get(),
            get()
        )
    }
}
