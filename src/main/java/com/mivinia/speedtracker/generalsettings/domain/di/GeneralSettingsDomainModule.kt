/*
 * Builds a Koin module that creates a single shared GeneralSettingsUseCase around the registered
 * GeneralSettingsRepository. Creating it fails if no repository binding is loaded.
 */
package com.mivinia.speedtracker.generalsettings.domain.di

import com.mivinia.speedtracker.generalsettings.data.repository.GeneralSettingsRepository
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCaseImpl
import org.koin.dsl.module

val generalSettingsDomainModule = module {
    single<GeneralSettingsUseCase> {
        GeneralSettingsUseCaseImpl(get<GeneralSettingsRepository>())
    }
}
