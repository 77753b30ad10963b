/*
 * Binds each domain repository interface to its data-layer implementation as a Koin singleton, so
 * every injection of an interface shares one instance. Constructor arguments come from get(),
 * which resolves them by type from definitions in other loaded modules. Because single definitions
 * are built lazily, a missing definition surfaces as an error only when that repository is first
 * requested.
 */
package com.mivinia.speedtracker.di

import com.mivinia.speedtracker.data.repository.impl.AppLifeDataRepository
import com.mivinia.speedtracker.data.repository.impl.LocationDataRepository
import com.mivinia.speedtracker.data.repository.impl.PurchaseRepositoryImpl
import com.mivinia.speedtracker.data.repository.impl.RemoteConfigDataRepository
import com.mivinia.speedtracker.data.repository.impl.RouteDBRepositoryImpl
import com.mivinia.speedtracker.data.repository.impl.SettingsRepositoryImpl
import com.mivinia.speedtracker.data.repository.impl.TripCacheRepositoryImpl
import com.mivinia.speedtracker.domain.repository.AppLifeRepository
import com.mivinia.speedtracker.domain.repository.LocationRepository
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.domain.repository.RemoteConfigRepository
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.domain.repository.SettingsRepository
import com.mivinia.speedtracker.domain.repository.TripCacheRepository
import com.mivinia.speedtracker.speedometer.settings.data.getSharedPreferences

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val repositoryModule = module {
    single<RouteDBRepository> {
        RouteDBRepositoryImpl(
            database = get(),
            routeDBDao = get(),
        )
    }

    single<SettingsRepository> {
        SettingsRepositoryImpl(settingsDataStore = get())
    }

    // androidApplication() needs Koin to have been started with an Android context. The
    // SharedPreferences are built here from that context rather than taken from the graph.
    single<TripCacheRepository> {
        TripCacheRepositoryImpl(
            tripCacheDataStore = get(),
            sharedPreferences = getSharedPreferences(androidApplication().applicationContext)
        )
    }

    // Resolving this needs all seven sources to be registered. It is the only repository here that
    // also pulls a remote config source.
    single<PurchaseRepository> {
        PurchaseRepositoryImpl(
            purchaseStateDataStore = get(),
            restorePurchaseDataStore = get(),
            isAppPurchasedDataStore = get(),
            inAppStoreProductDataStore = get(),
            entitlementsDataStore = get(),
            appLifeLocalDataSource = get(),
            remoteConfigDataSource = get(),
        )
    }

    single<AppLifeRepository> {
        AppLifeDataRepository(appLifeLocalDataSource = get())
    }

    single<LocationRepository> {
        LocationDataRepository(
            coroutineScope = get(),
            locationClient = get()
        )
    }

    single<RemoteConfigRepository> {
        RemoteConfigDataRepository(
        )
    }

}
