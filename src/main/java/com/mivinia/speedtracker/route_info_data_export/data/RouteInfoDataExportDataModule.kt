/*
 * Registers the export feature's data layer as a Koin module: a DAO taken from the shared
 * AppDatabase, a local data source wrapping that DAO, two mappers, and the repository. Every
 * binding is a single, so each Koin container creates one instance lazily and reuses it.
 */
package com.mivinia.speedtracker.route_info_data_export.data

import com.mivinia.speedtracker.core.database.AppDatabase
import com.mivinia.speedtracker.route_info_data_export.data.data_source.locale.RouteInfoExportDataLocalDataSource
import com.mivinia.speedtracker.route_info_data_export.data.data_source.locale.RouteInfoExportDataLocalDataSourceImpl
import com.mivinia.speedtracker.route_info_data_export.data.database.RouteInfoDataExportDao
import com.mivinia.speedtracker.route_info_data_export.data.mapper.RoutInfoExportDataToDomainMapper
import com.mivinia.speedtracker.route_info_data_export.data.mapper.RoutePointInfoExportDataToDomainMapper
import com.mivinia.speedtracker.route_info_data_export.data.repository.RouteInfoDataExportRepositoryImpl
import com.mivinia.speedtracker.route_info_data_export.domain.repository.RouteInfoDataExportRepository
import org.koin.dsl.module

val routeInfoExportDataModule = module {

    single<RouteInfoDataExportDao> {
        // Resolution fails when this DAO is first requested unless some loaded module defines
        // AppDatabase.
        get<AppDatabase>().routeInfoDataExportDao()
    }

    single<RouteInfoExportDataLocalDataSource> {
        // The single get() resolves to the DAO bound above, which is this constructor's only
        // parameter.
        RouteInfoExportDataLocalDataSourceImpl(get())
    }

    single {
        RoutInfoExportDataToDomainMapper()
    }

    single {
        RoutePointInfoExportDataToDomainMapper()
    }

    single<RouteInfoDataExportRepository> {
        // Each get() is resolved by the type of its matching constructor parameter, so each of
        // those types needs a binding in the loaded modules.
        RouteInfoDataExportRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

}
