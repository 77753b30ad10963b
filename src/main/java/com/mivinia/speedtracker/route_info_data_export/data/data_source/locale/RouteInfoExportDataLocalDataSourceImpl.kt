/*
 * Reads a route and its points through the DAO and turns each row into an export model. Each
 * nullable field read here is replaced with a fixed default, and a missing route still yields a
 * model instead of failing.
 */
package com.mivinia.speedtracker.route_info_data_export.data.data_source.locale

import com.mivinia.speedtracker.route_info_data_export.data.database.RouteInfoDataExportDao
import com.mivinia.speedtracker.route_info_data_export.data.model.RouteInfoExportDataModel
import com.mivinia.speedtracker.route_info_data_export.data.model.RoutePointInfoExportDataModel

class RouteInfoExportDataLocalDataSourceImpl(
    private val routeInfoExportDao: RouteInfoDataExportDao
) : RouteInfoExportDataLocalDataSource {
    override suspend fun getAllPointsByRouteId(routeId: Long): List<RoutePointInfoExportDataModel> {
        // Points keep the DAO's order; a null speed, coordinate, altitude or accuracy becomes
        // zero, so a point with no fix reads as 0.0, 0.0.
        return routeInfoExportDao.getAllPointsByRouteId(routeId).map{
            RoutePointInfoExportDataModel(
                routeInf = it.routeInfo,
                time = it.timestamp,
                pointType = it.pointType,
                speed = it.speed?:0f,
                latitude = it.latitude?:0.0,
                longitude = it.longitude?:0.0,
                altitude = it.altitude?:0.0,
                horizontalAccuracy = it.horizontalAccuracy?:0f,
                verticalAccuracy = it.verticalAccuracy?:0f,
            )
        }
    }

    override suspend fun getRouteById(routeId: Long): RouteInfoExportDataModel {
        // When this is null, the model gets routeId -1, an empty name and zero for every measure.
        val routInfo = routeInfoExportDao.getRouteById(routeId)
        return RouteInfoExportDataModel(
            routeId = routInfo?.identifier?:-1,
            creationTime = routInfo?.creationTime?:0,
            name = routInfo?.name?:"",
            distance = routInfo?.distance?:0.0,
            stoppedTime = routInfo?.stoppedTime?:0.0,
            travelTime = routInfo?.travelledTime?:0.0,
            elapsedTime = (routInfo?.stoppedTime?:0.0) + (routInfo?.travelledTime?:0.0),
            maxLatitude = routInfo?.maxLatitude?:0.0,
            maxLongitude = routInfo?.maxLongitude?: 0.0,
            minLongitude = routInfo?.minLongitude?:0.0,
            averageSpeed = routInfo?.averageSpeedMoving?:0f,
            maxSpeed = routInfo?.maxSpeed?:0f,
            minSpeed = routInfo?.minSpeed?:0f,
            maxElevation = routInfo?.maxElevation?: 0.0,
            minElevation = routInfo?.minElevation?:0.0,
            pointsCount = routInfo?.pointsCount?: 0
        )
    }
}
