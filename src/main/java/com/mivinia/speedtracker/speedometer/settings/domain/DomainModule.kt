/*
 * Registers the settings use case as a Koin singleton whose repository is resolved from the
 * container.
 */
package com.mivinia.speedtracker.speedometer.settings.domain

import org.koin.core.module.Module
import org.koin.dsl.module

val speedometerSettingsDomainModule: Module = module {
    single<SpeedometerSettingsUseCase> {
        SpeedometerSettingsUseCaseImpl(
            get()
        )
    }
}
