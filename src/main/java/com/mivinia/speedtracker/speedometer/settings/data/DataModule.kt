/*
 * A Koin module registers the settings repository and its local data source as singletons. The
 * repository gets the data source through get(). The data source is built on a private
 * SharedPreferences file named from the package.
 */
package com.mivinia.speedtracker.speedometer.settings.data

import android.content.Context
import android.content.SharedPreferences

import com.mivinia.speedtracker.speedometer.settings.data.localdatasource.SpeedometerSettingsLocalDataSource
import com.mivinia.speedtracker.speedometer.settings.data.localdatasource.SpeedometerSettingsLocalDataSourceImpl
import com.mivinia.speedtracker.speedometer.settings.data.repository.SpeedometerSettingsRepository
import com.mivinia.speedtracker.speedometer.settings.data.repository.SpeedometerSettingsRepositoryImpl

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val speedometerSettingsDataModule = module {
    // Koin creates single definitions when they are first requested, so declaring the repository
    // before its data source is fine.
    single<SpeedometerSettingsRepository> {
        SpeedometerSettingsRepositoryImpl(
            speedometerSettingsLocalDataSource = get(),
        )
    }

    single<SpeedometerSettingsLocalDataSource> {
        // The application context is used rather than an activity context, so the singleton does
        // not hold on to a screen.
        val appContext = androidApplication().applicationContext
        val sharedPreferences = getSharedPreferences(appContext)

        SpeedometerSettingsLocalDataSourceImpl(
            sharedPreferences = sharedPreferences,
        )
    }
}

fun getSharedPreferences(context: Context): SharedPreferences {
    val prefName = getDefaultSharedPreferencesName(context)
    return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
}

fun getDefaultSharedPreferencesName(context: Context): String {
    // For a package named a.b, this gives a.b_preferences, the same file name Android's default
    // shared preferences use.
    return context.packageName + "_preferences"
}
