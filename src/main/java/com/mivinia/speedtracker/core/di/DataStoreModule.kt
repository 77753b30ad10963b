/*
 * Registers a Koin module with one Preferences DataStore singleton, while the purchase, app-life
 * and offer data-store classes are created anew on every request. The DataStore keeps its data in
 * a file named by APP_DATA_STORE_NAME and swaps a corrupted file for empty preferences instead of
 * failing. It copies values once from SharedPreferences of the same name, and does its work on a
 * supervised IO scope.
 */
package com.mivinia.speedtracker.core.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile

import com.mivinia.speedtracker.data.dataStore.AppLifeLocalDataSource
import com.mivinia.speedtracker.data.dataStore.OfferRemoteConfigDataSource
import com.mivinia.speedtracker.data.dataStore.purchase.EntitlementsDataStore
import com.mivinia.speedtracker.data.dataStore.purchase.InAppStoreProductDataStore
import com.mivinia.speedtracker.data.dataStore.purchase.IsAppPurchasedDataStore
import com.mivinia.speedtracker.data.dataStore.purchase.PurchaseStateDataStore
import com.mivinia.speedtracker.data.dataStore.purchase.RestorePurchaseDataStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.koin.dsl.module

/**
 * This name is used both for the SharedPreferences source of the migration and for the DataStore
 * file, so renaming it leaves existing stored values behind.
 */
private const val APP_DATA_STORE_NAME = "speedTracker-app.dataStore"

/**
 * Factories create new instances each time
 */
val dataStoreModule = module {
    // get() resolves a Context, which must be bound in the Koin graph for this singleton to build.
    single { providePreferencesDataStore(get()) }
    factory { IsAppPurchasedDataStore() }
    factory { PurchaseStateDataStore(get()) }
    factory { RestorePurchaseDataStore() }
    factory { InAppStoreProductDataStore() }
    factory { EntitlementsDataStore() }
    factory { AppLifeLocalDataSource(get()) }
    factory { OfferRemoteConfigDataSource() }
}


/**
 * The SupervisorJob stops one failed child coroutine from cancelling the scope, and nothing here
 * cancels that scope.
 */
private fun providePreferencesDataStore(context: Context): DataStore<Preferences> =
    PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = { emptyPreferences() }
        ),
        migrations = listOf(SharedPreferencesMigration(context = context, sharedPreferencesName = APP_DATA_STORE_NAME)),
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        produceFile = { context.preferencesDataStoreFile(APP_DATA_STORE_NAME) }
    )
