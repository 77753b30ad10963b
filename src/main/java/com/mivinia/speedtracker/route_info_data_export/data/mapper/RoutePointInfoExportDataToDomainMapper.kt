/*
 * Converts one route point from the data-layer export model to the domain export model, copying
 * values unchanged; only the time field is renamed, to timestamp.
 */
package com.mivinia.speedtracker.route_info_data_export.data.mapper

import com.mivinia.speedtracker.core.mapper.Mapper
import com.mivinia.speedtracker.route_info_data_export.data.model.RoutePointInfoExportDataModel
import com.mivinia.speedtracker.route_info_data_export.domain.model.RoutePointExportDomainModel

class RoutePointInfoExportDataToDomainMapper :
    Mapper<RoutePointInfoExportDataModel, RoutePointExportDomainModel> {
    override fun map(inputModel: RoutePointInfoExportDataModel): RoutePointExportDomainModel {
        // Named arguments tie each value to its parameter, so reordering the domain constructor
        // does not break this mapping.
        return RoutePointExportDomainModel(
            routeInf = inputModel.routeInf,
            timestamp = inputModel.time,
            pointType = inputModel.pointType,
            speed = inputModel.speed,
            latitude = inputModel.latitude,
            longitude = inputModel.longitude,
            altitude = inputModel.altitude,
            horizontalAccuracy = inputModel.horizontalAccuracy,
            verticalAccuracy = inputModel.verticalAccuracy
        )
    }
}
