/*
 * Registers the screens' ViewModels and two UI mappers with Koin, so that each screen can ask for
 * its ViewModel and have it built with all its dependencies. Every get() call resolves a
 * dependency by type from the loaded Koin modules. The mapper factories registered here feed the
 * TripViewModel definition in the same module. Resolution is lazy: a missing binding only fails
 * when that ViewModel is first requested, not when the module loads.
 */
package com.mivinia.speedtracker.di

import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.domain.repository.RemoteConfigRepository
import com.mivinia.speedtracker.domain.services.DeleteRouteByIdServices
import com.mivinia.speedtracker.domain.usecase.GetAllRoutsUseCase
import com.mivinia.speedtracker.domain.usecase.GetLastTripDataUseCase
import com.mivinia.speedtracker.domain.usecase.IsValidRoutInfoUseCase
import com.mivinia.speedtracker.domain.usecase.location.CanRunLocationServiceUseCase
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationAccuracyUseCase
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationPermissionUseCase
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationUseCase
import com.mivinia.speedtracker.domain.usecase.offer.FetchOfferStateUseCase
import com.mivinia.speedtracker.domain.usecase.offer.ShouldShowResubscribeOfferUseCase
import com.mivinia.speedtracker.domain.usecase.offer.ShouldShowSpecialOfferUseCase
import com.mivinia.speedtracker.domain.usecase.offer.UpdateOfferStateOnLaunchUseCase
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.offer.ResubscribeOfferViewModel
import com.mivinia.speedtracker.offer.SpecialOfferViewModel
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.IsAppPurchasedUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.TryToSyncPurchasesUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.services.GetTripSaveVersionFlow
import com.mivinia.speedtracker.pro_version.presentation.screen.SpeedTrackerProViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.FirstTripSaveViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PayWallDialogViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.SecondTripSaveFreeViewModel
import com.mivinia.speedtracker.route_info.domain.usecase.GetAllRoutesTotalDistanceUseCase
import com.mivinia.speedtracker.route_info.domain.usecase.GetRoutesTotalDistanceUseCase
import com.mivinia.speedtracker.screens.onboarding.OnboardingViewModel
import com.mivinia.speedtracker.screens.splash.SplashViewModel
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.screens.viewmodels.SettingsViewModel
import com.mivinia.speedtracker.speedometer.settings.domain.SpeedometerSettingsUseCase
import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerViewModel
import com.mivinia.speedtracker.trip.data_screen.mapper.LocationDomainToUIMapper
import com.mivinia.speedtracker.trip.data_screen.mapper.TripDomainToUIMapper
import com.mivinia.speedtracker.trip.decorator.IsGetPremiumNavigationAvailableDecorator
import com.mivinia.speedtracker.trip.decorator.IsSubscriptionNavigationAvailableDecorator
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Has effect only once it is passed to Koin alongside the modules that bind the use cases,
 * repositories and helpers requested below.
 */
val viewModelModule = module {
    // The typed locals fix which binding each get() resolves, so the constructor call below can
    // take them in its own order.
    viewModel {
        val getIsAppPurchasedUseCase: GetIsAppPurchasedUseCase = get()
        val generalSettingsUseCase: GeneralSettingsUseCase = get()
        val trackingHelper: TrackingHelper = get()
        val getAllRoutsUseCase: GetAllRoutsUseCase = get()
        val isAppPurchasedUseCase: IsAppPurchasedUseCase = get()
        val shouldShowResubscribeOfferUseCase: ShouldShowResubscribeOfferUseCase = get()
        val fetchOfferStateUseCase: FetchOfferStateUseCase = get()
        val canRunLocationServiceUseCase: CanRunLocationServiceUseCase = get()
        // Arguments follow the constructor's order, not the fetch order above:
        // isAppPurchasedUseCase is fetched fifth but passed second. GetIsAppPurchasedUseCase and
        // IsAppPurchasedUseCase are distinct types, so swapping them would either fail to compile
        // or wire the wrong object if their types matched.
        MainViewModel(
            getIsAppPurchasedUseCase,
            isAppPurchasedUseCase,
            generalSettingsUseCase,
            trackingHelper,
            getAllRoutsUseCase,
            shouldShowResubscribeOfferUseCase,
            fetchOfferStateUseCase,
            canRunLocationServiceUseCase
        )
    }
    // Gathers twenty dependencies for the trip screen, including the two mappers defined as
    // factories further down in this module.
    viewModel {
        val lastTripData: LastTripData = get()
        val deleteRouteByIdServices: DeleteRouteByIdServices = get()
        val isValidRoutInfoUseCase: IsValidRoutInfoUseCase = get()
        val getAllRoutesTotalDistanceUseCase: GetAllRoutesTotalDistanceUseCase = get()
        val tripDomainToUIMapper: TripDomainToUIMapper = get()
        val locationDomainToUIMapper: LocationDomainToUIMapper = get()
        val generalSettingsUseCase: GeneralSettingsUseCase = get()
        val getTripSaveVersionFlow: GetTripSaveVersionFlow = get()
        val trackingHelper: TrackingHelper = get()
        val getLastTripDataUseCase: GetLastTripDataUseCase = get()
        val getAllRoutsUseCase: GetAllRoutsUseCase = get()
        val speedometerSettingsUseCase: SpeedometerSettingsUseCase = get()
        val getRoutesTotalDistanceUseCase: GetRoutesTotalDistanceUseCase = get()
        val isAppPurchasedUseCase: IsAppPurchasedUseCase = get()
        val isGetPremiumNavigationAvailableDecorator: IsGetPremiumNavigationAvailableDecorator = get()
        val isSubscriptionNavigationAvailableDecorator: IsSubscriptionNavigationAvailableDecorator = get()
        val shouldShowSpecialOfferUseCase: ShouldShowSpecialOfferUseCase = get()
        val fetchLocationAccuracyUseCase: FetchLocationAccuracyUseCase = get()
        val fetchLocationPermissionUseCase: FetchLocationPermissionUseCase = get()
        val fetchLocationUseCase: FetchLocationUseCase = get()
        // Argument order again differs from fetch order. isAppPurchasedUseCase is passed ninth,
        // and the subscription decorator is passed before the premium decorator although it was
        // fetched after it. Any change to TripViewModel's parameter list must be matched here by
        // position.
        TripViewModel(
            lastTripData,
            deleteRouteByIdServices,
            isValidRoutInfoUseCase,
            getAllRoutesTotalDistanceUseCase,
            tripDomainToUIMapper,
            locationDomainToUIMapper,
            generalSettingsUseCase,
            getTripSaveVersionFlow,
            isAppPurchasedUseCase,
            trackingHelper,
            getLastTripDataUseCase,
            getAllRoutsUseCase,
            speedometerSettingsUseCase,
            getRoutesTotalDistanceUseCase,
            isSubscriptionNavigationAvailableDecorator,
            isGetPremiumNavigationAvailableDecorator,
            shouldShowSpecialOfferUseCase,
            fetchLocationAccuracyUseCase,
            fetchLocationPermissionUseCase,
            fetchLocationUseCase
        )
    }

    // factory gives a new mapper on every request, so each TripViewModel gets its own instance.
    // Its two arguments resolve from the types of the mapper's constructor parameters.
    factory { TripDomainToUIMapper(get(), get()) }
    // Same factory scope as the trip mapper; TripViewModel receives a fresh instance each time it
    // is created.
    factory { LocationDomainToUIMapper(get(), get()) }
    viewModel { SettingsViewModel(get()) }
    // Takes no dependencies, so this definition cannot fail on a missing binding.
    viewModel { SpeedometerViewModel() }
    viewModel { FirstTripSaveViewModel(get()) }
    viewModel { SecondTripSaveFreeViewModel(get()) }
    // The splash ViewModel needs the remote config repository and purchase sync use case in
    // addition to the settings and route use cases shared with the main screen.
    viewModel {
        val trackingHelper: TrackingHelper = get()
        val getAllRoutsUseCase: GetAllRoutsUseCase = get()
        val generalSettingsUseCase: GeneralSettingsUseCase = get()
        val getIsAppPurchasedUseCase: GetIsAppPurchasedUseCase = get()
        val speedometerSettingsUseCase: SpeedometerSettingsUseCase = get()
        val tryToSyncPurchasesUseCase: TryToSyncPurchasesUseCase = get()
        val updateOfferStateOnLaunchUseCase: UpdateOfferStateOnLaunchUseCase = get()
        val remoteConfigRepository: RemoteConfigRepository = get()
        // remoteConfigRepository is fetched last but passed second, right after trackingHelper.
        SplashViewModel(
            trackingHelper,
            remoteConfigRepository,
            getAllRoutsUseCase,
            generalSettingsUseCase,
            getIsAppPurchasedUseCase,
            speedometerSettingsUseCase,
            tryToSyncPurchasesUseCase,
            updateOfferStateOnLaunchUseCase
        )
    }
    // Bare get() calls take their types from the constructor's parameter types. Reordering
    // parameters of different types needs no change here, but two parameters of the same type
    // would both get the same binding.
    viewModel { SpeedTrackerProViewModel(get(), get(), get()) }
    viewModel { PayWallDialogViewModel(get(), get(), get(), get()) }
    // Seven dependencies are resolved positionally. The count must match the OnboardingViewModel
    // constructor, or the code will not compile.
    viewModel { OnboardingViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // Same four-argument positional pattern as the resubscribe offer ViewModel below. Each one
    // resolves its own bindings by its own parameter types.
    viewModel { SpecialOfferViewModel(get(), get(), get(), get()) }
    viewModel { ResubscribeOfferViewModel(get(), get(), get(), get()) }
}
