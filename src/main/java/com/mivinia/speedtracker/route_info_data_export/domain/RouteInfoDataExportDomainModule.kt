/*
 * Registers with Koin how to build the route export use cases and the CSV, GPX and KML file
 * services. Every definition is a factory, so each request builds a new instance. Each save use
 * case receives the IO dispatcher, and each file service is built on top of its matching save use
 * case, so resolving a service resolves that use case first. GetRouteInfoDataUseCase also needs a
 * RouteInfoDataExportRepository and a TripNameFromEntityUseCase that are bound outside this
 * module.
 */
package com.mivinia.speedtracker.route_info_data_export.domain

import com.mivinia.speedtracker.core.di.DispatchersName
import com.mivinia.speedtracker.domain.usecase.TripNameFromEntityUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.repository.RouteInfoDataExportRepository
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveCSVFileService
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveGPXFileService
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveKMLFileService
import com.mivinia.speedtracker.route_info_data_export.domain.service.impl.CreateAndSaveCSVFileServiceImpl
import com.mivinia.speedtracker.route_info_data_export.domain.service.impl.CreateAndSaveGPXFileServiceImpl
import com.mivinia.speedtracker.route_info_data_export.domain.service.impl.CreateAndSaveKMLFileServiceImpl
import com.mivinia.speedtracker.route_info_data_export.domain.usecase.GetRouteInfoDataUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.usecase.SaveCSVFileUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.usecase.SaveGPXFileUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.usecase.SaveKMLFileUseCase
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

val routeInfoExportDomainModule = module {

    // Built fresh on every injection; it receives the IO dispatcher, the export repository and the
    // trip-name use case as its three collaborators.
    factory<GetRouteInfoDataUseCase> {

        // The DispatchersName.IO qualifier must match a dispatcher registered under the same name
        // in another module, or Koin fails when this factory is resolved.
        val dispatcherIO: CoroutineDispatcher = get(named(DispatchersName.IO))

        // No binding for RouteInfoDataExportRepository appears in this module, so another loaded
        // module must provide one or resolution fails at this call.
        val repository: RouteInfoDataExportRepository = get()

        val tripNameFromEntityUseCase: TripNameFromEntityUseCase = get()

        GetRouteInfoDataUseCase(
            coroutineDispatcher = dispatcherIO,
            routInfoExportRepo = repository,
            tripNameFromEntityUseCase = tripNameFromEntityUseCase,
        )
    }

    factory<SaveCSVFileUseCase> {

        val dispatcherIO: CoroutineDispatcher = get(named(DispatchersName.IO))

        SaveCSVFileUseCase(
            coroutineDispatcher = dispatcherIO,
        )
    }

    factory<SaveGPXFileUseCase> {

        val dispatcherIO: CoroutineDispatcher = get(named(DispatchersName.IO))

        SaveGPXFileUseCase(
            coroutineDispatcher = dispatcherIO,
        )
    }

    factory<SaveKMLFileUseCase> {

        val dispatcherIO: CoroutineDispatcher = get(named(DispatchersName.IO))

        SaveKMLFileUseCase(
            coroutineDispatcher = dispatcherIO,
        )
    }

    factory<CreateAndSaveCSVFileService> {

        // Resolves through the SaveCSVFileUseCase factory above, so each new CSV service instance
        // gets its own new use case.
        val csvFileUseCase: SaveCSVFileUseCase = get<SaveCSVFileUseCase>()

        CreateAndSaveCSVFileServiceImpl(
            saveCsvFileUseCase = csvFileUseCase,
        )
    }

    factory<CreateAndSaveGPXFileService> {

        val gpxFileUseCase: SaveGPXFileUseCase = get<SaveGPXFileUseCase>()

        CreateAndSaveGPXFileServiceImpl(
            saveGPXFileUseCase = gpxFileUseCase,
        )
    }

    factory<CreateAndSaveKMLFileService> {

        // Resolves the KML save use case from the factory above, so the KML service always pairs
        // with SaveKMLFileUseCase and its IO dispatcher.
        val gpxFileUseCase: SaveKMLFileUseCase = get<SaveKMLFileUseCase>()

        CreateAndSaveKMLFileServiceImpl(
            saveKMLFileUseCase = gpxFileUseCase,
        )
    }

}
