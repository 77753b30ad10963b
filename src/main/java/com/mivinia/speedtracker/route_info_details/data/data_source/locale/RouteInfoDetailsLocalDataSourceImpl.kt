/*
 * Reads one route row through the DAO and reduces it to summary figures, putting zeros in place of
 * anything missing.
 */
package com.mivinia.speedtracker.route_info_details.data.data_source.locale

import com.mivinia.speedtracker.route_info_details.data.database.RouteInfoDetailsDao
import com.mivinia.speedtracker.route_info_details.data.model.RouteInfoDetailsDataModel

internal class RouteInfoDetailsLocalDataSourceImpl(
    private val routeInfoDetailsDao: RouteInfoDetailsDao,
) : RouteInfoDetailsLocalDataSource {

    override suspend fun getRouteInfoDetails(routeId: Long): RouteInfoDetailsDataModel {
        val routeInfo = routeInfoDetailsDao.getRouteById(routeId)

        // A missing row, or a missing average or max speed, becomes zero rather than an error.
        val totalTime = routeInfo?.travelledTime ?: 0.0
        val stoppingTime = routeInfo?.stoppedTime ?: 0.0

        // Elapsed time is moving plus stopped time: 120.0 travelled and 30.0 stopped give 150.0.
        // The average shown is the moving average, not the overall one.
        return RouteInfoDetailsDataModel(
            distance = routeInfo?.distance ?: 0.0,
            elapsedTime = totalTime + stoppingTime,
            travelTime = totalTime,
            stoppedTime = stoppingTime,
            averageSpeed = routeInfo?.averageSpeedMoving ?: 0.0f,
            maxSpeed = routeInfo?.maxSpeed ?: 0.0f,
        )
    }
}
