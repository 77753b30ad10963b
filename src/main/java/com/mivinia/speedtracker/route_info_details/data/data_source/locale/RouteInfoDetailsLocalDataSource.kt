/*
 * Contract for loading the summary figures of one route by its id.
 */
package com.mivinia.speedtracker.route_info_details.data.data_source.locale

import com.mivinia.speedtracker.route_info_details.data.model.RouteInfoDetailsDataModel

interface RouteInfoDetailsLocalDataSource {
    suspend fun getRouteInfoDetails(routeId: Long): RouteInfoDetailsDataModel
}
