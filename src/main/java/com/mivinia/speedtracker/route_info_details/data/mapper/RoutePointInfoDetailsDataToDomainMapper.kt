/*
 * Turns one recorded route point from its data-layer form into the domain form, field by field,
 * with values passed through unchanged. The one renamed field is the data model's time, which
 * becomes the domain model's timestamp.
 */
package com.mivinia.speedtracker.route_info_details.data.mapper

import com.mivinia.speedtracker.core.mapper.Mapper
import com.mivinia.speedtracker.route_info_details.data.model.RoutePointInfoDetailsDataModel
import com.mivinia.speedtracker.route_info_details.domain.model.RoutePointInfoDetailsDomainModel

class RoutePointInfoDetailsDataToDomainMapper : Mapper<RoutePointInfoDetailsDataModel, RoutePointInfoDetailsDomainModel> {

    override fun map(inputModel: RoutePointInfoDetailsDataModel): RoutePointInfoDetailsDomainModel {
        // No unit conversion happens here and nothing checks speed, pointType or the accuracy
        // values, so poor fixes are not filtered at this step.
        return RoutePointInfoDetailsDomainModel(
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
