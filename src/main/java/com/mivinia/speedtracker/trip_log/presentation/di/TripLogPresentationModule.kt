/*
 * Registers the trip log presentation objects with Koin. The view model is built anew on each
 * request and receives its eight collaborators, each resolved by type. The mapper is one shared
 * instance. Every get() call must find a matching definition in some loaded module, or resolution
 * fails when the view model or mapper is first requested.
 */
package com.mivinia.speedtracker.trip_log.presentation.di

import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.domain.usecase.GetAllRoutsUseCase
import com.mivinia.speedtracker.domain.usecase.TripCreateTimeFromEntityUseCase
import com.mivinia.speedtracker.domain.usecase.TripNameFromEntityUseCase
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.IsAppPurchasedUseCase
import com.mivinia.speedtracker.trip_log.domain.mapper.RouteDataTupleDomainToUiMapper
import com.mivinia.speedtracker.trip_log.domain.usecase.TripLogUseCase
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val tripLogPresentationModule = module {
    // Because this is a factory, each injection yields a fresh TripLogViewModel, so this
    // definition shares no state between screens.
    factory {
        TripLogViewModel(
            tripLogUseCase = get<TripLogUseCase>(),
            generalSettingsUseCase = get<GeneralSettingsUseCase>(),
            routeDataTupleDomainToUiMapperModel = get<RouteDataTupleDomainToUiMapper>(),
            isAppPurchasedUseCase = get<IsAppPurchasedUseCase>(),
            trackingHelper = get<TrackingHelper>(),
            getAllRoutsUseCase = get<GetAllRoutsUseCase>(),
            lastTripHolder = get<LastTripData>(),
            routeDBRepository = get<RouteDBRepository>()
        )
    }
    // The single definition keeps one mapper for the app's lifetime. It is given the application
    // context rather than an activity context, so the shared instance does not hold a screen
    // alive.
    single {
        RouteDataTupleDomainToUiMapper(
            context = androidApplication().applicationContext,
            generalSettingsUseCase = get<GeneralSettingsUseCase>(),
            tripCreateTimeFromEntityUseCase = get<TripCreateTimeFromEntityUseCase>(),
            tripNameFromEntityUseCase = get<TripNameFromEntityUseCase>()
        )
    }
}
