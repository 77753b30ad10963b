/*
 * Supplies a route's summary to the domain layer by fetching the data model from the local data
 * source and running it through the mapper. Only the local source is read, and nothing is cached
 * or filtered here.
 */
package com.mivinia.speedtracker.route_info_details.data.repository

import com.mivinia.speedtracker.core.repository.MultiSourceRepository
import com.mivinia.speedtracker.route_info_details.data.data_source.locale.RouteInfoDetailsLocalDataSource
import com.mivinia.speedtracker.route_info_details.data.mapper.RoutInfoDetailsDataToDomainMapper
import com.mivinia.speedtracker.route_info_details.domain.model.RouteInfoDetailsDomainModel
import com.mivinia.speedtracker.route_info_details.domain.repository.RouteInfoDetailsRepository

class RouteInfoDetailsRepositoryImpl(

    private val routInfoDetailsLocalDataSource : RouteInfoDetailsLocalDataSource,
    private val mapper : RoutInfoDetailsDataToDomainMapper

) : RouteInfoDetailsRepository, MultiSourceRepository {

    override suspend fun getRouteInfoDetails(routeId: Long): RouteInfoDetailsDomainModel {
       // Suspends until the local source returns; any exception it throws reaches the caller as
       // is, since nothing here catches it or supplies a default.
       return  mapper.map(inputModel = routInfoDetailsLocalDataSource.getRouteInfoDetails(routeId = routeId))
    }
}
