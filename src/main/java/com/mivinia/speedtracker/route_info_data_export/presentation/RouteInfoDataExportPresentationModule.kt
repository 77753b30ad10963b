/*
 * A Koin module that declares how to build RouteInfoExportViewModel, taking each constructor
 * dependency from the container by type.
 */
package com.mivinia.speedtracker.route_info_data_export.presentation

import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.pro_version.domain.usecase.IsAppPurchasedUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveCSVFileService
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveGPXFileService
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveKMLFileService
import com.mivinia.speedtracker.route_info_data_export.domain.usecase.GetRouteInfoDataUseCase
import com.mivinia.speedtracker.route_info_data_export.presentation.viewmodel.RouteInfoExportViewModel
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * These definitions exist only after this module is loaded into Koin, for example through the
 * startKoin module list.
 */
val routeInfoExportPresentationModule = module {

    // viewModel registers a factory tied to the Android ViewModel lifecycle. Each get resolves by
    // type when the view model is created, so creation fails if a dependency is not declared in a
    // loaded module.
    viewModel {
        // routeId is resolved with get<Long>(), so a Long must be available, for example as a
        // parameter, whenever this view model is requested. Otherwise Koin cannot create it.
        RouteInfoExportViewModel(
            getRouteInfoDataUseCase = get<GetRouteInfoDataUseCase>(),
            createAndSaveCSVFileService = get<CreateAndSaveCSVFileService>(),
            createAndSaveGPXFileService = get<CreateAndSaveGPXFileService>(),
            createAndSaveKMLFileService = get<CreateAndSaveKMLFileService>(),
            generalSettingsUseCase = get<GeneralSettingsUseCase>(),
            isAppPurchasedUseCase = get<IsAppPurchasedUseCase>(),
            trackingHelper = get<TrackingHelper>(),
            routeId = get<Long>()
        )
    }
}
