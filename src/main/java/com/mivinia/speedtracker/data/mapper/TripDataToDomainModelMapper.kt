/*
 * Converts a data-layer trip record into the domain model by copying each field; only tripTime
 * changes name, becoming elapsedTime.
 */
package com.mivinia.speedtracker.data.mapper

import com.mivinia.speedtracker.core.mapper.Mapper
import com.mivinia.speedtracker.data.model.TripDataModel
import com.mivinia.speedtracker.domain.model.TripDomainModel

class TripDataToDomainModelMapper : Mapper<TripDataModel, TripDomainModel>{
    override fun map(inputModel: TripDataModel) = TripDomainModel(
        elapsedTime = inputModel.tripTime,
        distance = inputModel.distance,
        altitude = inputModel.altitude,
        speed = inputModel.speed,
        lat = inputModel.lat,
        lng = inputModel.lng
    )
}
