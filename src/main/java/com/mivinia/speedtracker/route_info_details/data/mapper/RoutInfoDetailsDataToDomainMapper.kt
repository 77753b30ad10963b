/*
 * Turns a route summary from its data-layer model into the domain model, passing all six values
 * across by name with no conversion, rounding or checks.
 */
package com.mivinia.speedtracker.route_info_details.data.mapper

import com.mivinia.speedtracker.core.mapper.Mapper
import com.mivinia.speedtracker.route_info_details.data.model.RouteInfoDetailsDataModel
import com.mivinia.speedtracker.route_info_details.domain.model.RouteInfoDetailsDomainModel

class RoutInfoDetailsDataToDomainMapper : Mapper<RouteInfoDetailsDataModel, RouteInfoDetailsDomainModel> {

    override fun map(inputModel: RouteInfoDetailsDataModel): RouteInfoDetailsDomainModel {
        // Every argument is named, so adding, renaming or removing a field in either model needs a
        // matching edit here.
        return RouteInfoDetailsDomainModel(
            distance = inputModel.distance,
            elapsedTime = inputModel.elapsedTime,
            travelTime = inputModel.travelTime,
            stoppedTime = inputModel.stoppedTime,
            averageSpeed = inputModel.averageSpeed,
            maxSpeed = inputModel.maxSpeed
        )
    }
}
