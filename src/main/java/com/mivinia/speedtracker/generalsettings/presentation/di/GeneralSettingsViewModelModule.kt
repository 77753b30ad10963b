/*
 * Registers a Koin view model factory for GeneralSettingsViewModel; its two get() calls resolve
 * the constructor dependencies by type.
 */
package com.mivinia.speedtracker.generalsettings.presentation.di

import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val generalSettingsViewModelModule = module {
    viewModel {
        GeneralSettingsViewModel(
            get(),
            get(),
        )
    }
}
