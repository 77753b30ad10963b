/*
 * Suspending domain contract for loading one route's summary details by its id.
 */
package com.mivinia.speedtracker.route_info_details.domain.repository

import com.mivinia.speedtracker.route_info_details.domain.model.RouteInfoDetailsDomainModel

interface RouteInfoDetailsRepository {
    /**
     * The return type is nullable, so callers must handle a null result.
     */
    suspend fun getRouteInfoDetails(routeId: Long): RouteInfoDetailsDomainModel?
}
