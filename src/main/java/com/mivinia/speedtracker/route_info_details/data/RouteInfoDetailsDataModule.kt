/*
 * Registers the Koin bindings for the route info details data layer. The DAO is taken from the
 * shared AppDatabase, the local data source wraps that DAO, and the repository combines the data
 * source with a data-to-domain mapper.
 */
package com.mivinia.speedtracker.route_info_details.data

import com.mivinia.speedtracker.core.database.AppDatabase
import com.mivinia.speedtracker.route_info_details.data.data_source.locale.RouteInfoDetailsLocalDataSource
import com.mivinia.speedtracker.route_info_details.data.data_source.locale.RouteInfoDetailsLocalDataSourceImpl
import com.mivinia.speedtracker.route_info_details.data.database.RouteInfoDetailsDao
import com.mivinia.speedtracker.route_info_details.data.mapper.RoutInfoDetailsDataToDomainMapper
import com.mivinia.speedtracker.route_info_details.data.repository.RouteInfoDetailsRepositoryImpl
import com.mivinia.speedtracker.route_info_details.domain.repository.RouteInfoDetailsRepository
import org.koin.dsl.module

val routeInfoDetailsDataModule = module {
    // This binding resolves only if an AppDatabase is already bound in the Koin graph.
    single<RouteInfoDetailsDao> {
        get<AppDatabase>().routeInfoDetailsDao()
    }
    single<RouteInfoDetailsLocalDataSource> {
        RouteInfoDetailsLocalDataSourceImpl(
            get<RouteInfoDetailsDao>()
        )
    }
    // factory hands out a new mapper on every get, while the single bindings around it each share
    // one instance.
    factory { RoutInfoDetailsDataToDomainMapper() }
    single<RouteInfoDetailsRepository> {
        RouteInfoDetailsRepositoryImpl(
            get<RouteInfoDetailsLocalDataSource>(),
            get<RoutInfoDetailsDataToDomainMapper>()
        )
    }
}
