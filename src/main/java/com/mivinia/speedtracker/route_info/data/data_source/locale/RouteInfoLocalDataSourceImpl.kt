/*
 * Reads routes through RouteInfoDao and converts each row into a RouteInfoDataModel. The
 * conversion sets the total time to travelled time plus stopped time and replaces a null
 * identifier with 0L. The total distance is the sum of each route's distance and is computed on
 * Dispatchers.IO. An empty table gives an empty list and a total of 0.0.
 */
package com.mivinia.speedtracker.route_info.data.data_source.locale

import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.route_info.data.database.RouteInfoDao
import com.mivinia.speedtracker.route_info.data.model.RouteInfoDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RouteInfoLocalDataSourceImpl(
    private val routeInfoDao: RouteInfoDao,
) : RouteInfoLocalDataSource {

    override suspend fun getAllRouteInfo(): List<RouteInfoDataModel> {
        val routeInfoEntityList = routeInfoDao.getAllRoutes()
        return routeInfoEntityList.map { it.toDataModel() }
    }

    override suspend fun getAllRoutesTotalDistance(): Double {
        return withContext(Dispatchers.IO) {
            // Only the distance column is fetched, so summing needs no full rows; for example,
            // routes of 1.5 and 2.25 give 3.75.
            val allRoutesDis = routeInfoDao.getAllRoutesDistances()
            allRoutesDis.sum()
        }
    }

    // Total time is the sum of travelled and stopped time
    private fun RouteInfoEntity.toDataModel(): RouteInfoDataModel {
        val totalTime = travelledTime + stoppedTime
        return RouteInfoDataModel(
            identifier ?: 0L,
            name,
            distance,
            totalTime
        )
    }
}
