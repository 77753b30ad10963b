/*
 * Serves route info to the domain layer by reading only from the local data source and converting
 * each data-layer record into a domain model field by field.
 */
package com.mivinia.speedtracker.route_info.data.repository

import com.mivinia.speedtracker.core.repository.MultiSourceRepository
import com.mivinia.speedtracker.route_info.data.data_source.locale.RouteInfoLocalDataSource
import com.mivinia.speedtracker.route_info.domain.model.RouteInfoDomainModel
import com.mivinia.speedtracker.route_info.domain.repository.RouteInfoRepository

class RouteInfoRepositoryImpl(
    private val routInfoLocalDataSource: RouteInfoLocalDataSource,
) : RouteInfoRepository, MultiSourceRepository {

    override suspend fun getAllRouteInfo(): List<RouteInfoDomainModel> {
        val routeInfoDataModelList = routInfoLocalDataSource.getAllRouteInfo()

        // Every field is copied unchanged, so an empty source list yields an empty result.
        return routeInfoDataModelList.map {
            RouteInfoDomainModel(
                id = it.id,
                name = it.name,
                distance = it.distance,
                elapsedTime = it.elapsedTime
            )
        }
    }

    override suspend fun getAllRoutesTotalDistance(): Double {
        // The total passes through exactly as the local source computes it, with no mapping.
        return routInfoLocalDataSource.getAllRoutesTotalDistance()
    }
}
