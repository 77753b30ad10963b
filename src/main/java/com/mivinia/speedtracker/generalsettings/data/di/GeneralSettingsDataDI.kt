/*
 * Registers a Koin module that builds the settings data source from getSharedPreferences called
 * with the application context and wraps it in the repository, both as singletons. Because get()
 * resolves that single data source, the repository and any other consumer share one
 * preferences-backed instance.
 */
package com.mivinia.speedtracker.generalsettings.data.di

import com.mivinia.speedtracker.generalsettings.data.datasource.GeneralSettingsDataSource
import com.mivinia.speedtracker.generalsettings.data.datasource.GeneralSettingsDataSourceImpl
import com.mivinia.speedtracker.generalsettings.data.repository.GeneralSettingsRepository
import com.mivinia.speedtracker.generalsettings.data.repository.GeneralSettingsRepositoryImpl
import com.mivinia.speedtracker.speedometer.settings.data.getSharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val generalSettingsDataModule = module {
    single<GeneralSettingsDataSource> {
        val context = this.androidApplication().applicationContext
        val sharedPreferences = getSharedPreferences(context)

        GeneralSettingsDataSourceImpl(
            sharedPreferences = sharedPreferences
        )
    }

    single<GeneralSettingsRepository> {
        GeneralSettingsRepositoryImpl(
            generalSettingsDataSource = get()
        )
    }
}
