package com.mivinia.speedtracker.speedometer.settings.presentation

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module that builds SpeedometerSettingsViewModel for the settings screen.
 */
val settingsViewModelModule = module {
    viewModel {
        SpeedometerSettingsViewModel(
            get(),
            get(),
            get()
        )
    }
}
