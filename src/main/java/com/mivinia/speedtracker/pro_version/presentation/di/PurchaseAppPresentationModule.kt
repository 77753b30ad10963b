/*
 * Registers the paywall dialog view model with Koin.
 */
package com.mivinia.speedtracker.pro_version.presentation.di

import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PayWallDialogViewModel
import org.koin.dsl.module

val payWallPresentationModule = module {

    // A factory gives each request a fresh instance; the four get() calls resolve the constructor
    // arguments by type.
    factory {
        // GetBillingDataUseCase, IsProVersionUseCase, TrackingHelper, BillingHelper
        PayWallDialogViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

}
