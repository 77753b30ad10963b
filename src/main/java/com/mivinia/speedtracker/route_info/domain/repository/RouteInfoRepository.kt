/*
 * Source of route summaries and their combined distance, read by the route-info use cases.
 */
package com.mivinia.speedtracker.route_info.domain.repository

import com.mivinia.speedtracker.route_info.domain.model.RouteInfoDomainModel

interface RouteInfoRepository {
    suspend fun getAllRouteInfo(): List<RouteInfoDomainModel>
    suspend fun getAllRoutesTotalDistance(): Double
}
