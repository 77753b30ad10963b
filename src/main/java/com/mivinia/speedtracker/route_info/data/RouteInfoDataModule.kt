/*
 * Registers the route-info data layer in a Koin module as three singletons chained in order: the
 * DAO comes from AppDatabase, the local data source wraps the DAO, and the repository wraps the
 * data source. get<AppDatabase>() means a definition for the database must be loaded into the same
 * Koin graph.
 */
package com.mivinia.speedtracker.route_info.data

import com.mivinia.speedtracker.core.database.AppDatabase
import com.mivinia.speedtracker.route_info.data.data_source.locale.RouteInfoLocalDataSource
import com.mivinia.speedtracker.route_info.data.data_source.locale.RouteInfoLocalDataSourceImpl
import com.mivinia.speedtracker.route_info.data.database.RouteInfoDao
import com.mivinia.speedtracker.route_info.data.repository.RouteInfoRepositoryImpl
import com.mivinia.speedtracker.route_info.domain.repository.RouteInfoRepository
import org.koin.dsl.module

val routeInfoDataModule = module {
    single<RouteInfoDao> { get<AppDatabase>().routeInfoDao() }
    single<RouteInfoLocalDataSource> { RouteInfoLocalDataSourceImpl(get()) }
    single<RouteInfoRepository> {
        RouteInfoRepositoryImpl(get())
    }
}
