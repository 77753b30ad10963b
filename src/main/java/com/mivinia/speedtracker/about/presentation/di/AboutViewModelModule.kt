/*
 * Registers AboutViewModel with Koin; it has no dependencies, so Koin builds it with no arguments.
 */
package com.mivinia.speedtracker.about.presentation.di

import com.mivinia.speedtracker.about.presentation.viewmodel.AboutViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val aboutViewModelModule = module {
    viewModel { AboutViewModel() }
}
