/*
 * A suspend contract for reading stored routes: each route as a data model, and the summed
 * distance of all routes.
 */
package com.mivinia.speedtracker.route_info.data.data_source.locale

import com.mivinia.speedtracker.route_info.data.model.RouteInfoDataModel

interface RouteInfoLocalDataSource {
    suspend fun getAllRouteInfo(): List<RouteInfoDataModel>
    suspend fun getAllRoutesTotalDistance(): Double
}
