/*
 * Koin module that provides MapViewModel, resolving both of its constructor arguments by type
 * through get().
 */
package com.mivinia.speedtracker.google_maps.presentation

import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mapPresentationModule = module {

    viewModel { MapViewModel(
        get(),
        get())}
}
