/*
 * Converts a route summary from the data-layer export model to the domain export model by passing
 * each value it reads straight through, with no computation or checks.
 */
package com.mivinia.speedtracker.route_info_data_export.data.mapper

import com.mivinia.speedtracker.core.mapper.Mapper
import com.mivinia.speedtracker.route_info_data_export.data.model.RouteInfoExportDataModel
import com.mivinia.speedtracker.route_info_data_export.domain.model.RouteInfoExportDomainModel

class RoutInfoExportDataToDomainMapper : Mapper<RouteInfoExportDataModel, RouteInfoExportDomainModel> {
    override fun map(inputModel: RouteInfoExportDataModel): RouteInfoExportDomainModel {
        // Arguments are positional, so their order must match the domain constructor's parameters;
        // swapping two parameters of the same type would still compile but carry the wrong values.
        return RouteInfoExportDomainModel(
            inputModel.routeId,
            inputModel.creationTime,
            inputModel.name,
            inputModel.distance,
            inputModel.stoppedTime,
            inputModel.travelTime,
            inputModel.elapsedTime,
            inputModel.maxLatitude,
            inputModel.maxLongitude,
            inputModel.minLongitude,
            inputModel.averageSpeed,
            inputModel.maxSpeed,
            inputModel.minSpeed,
            inputModel.maxElevation,
            inputModel.minElevation,
            inputModel.pointsCount
        )
    }
}
