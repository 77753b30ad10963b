/*
 * Copies each field of a trip polyline domain model one-to-one into ShowPolylineUIModel without
 * changing it, so both models must keep the same fields; the list reference is passed through as
 * is.
 */
package com.mivinia.speedtracker.google_maps.presentation

import com.mivinia.speedtracker.core.mapper.Mapper
import com.mivinia.speedtracker.google_maps.domain.model.model_trip.ShowPolylineTripDomainModel
import com.mivinia.speedtracker.google_maps.presentation.models.ShowPolylineUIModel

class ShowPolylineDomainToUIModelMapper :
    Mapper<ShowPolylineTripDomainModel, ShowPolylineUIModel> {

    override fun map(inputModel: ShowPolylineTripDomainModel): ShowPolylineUIModel {
        return ShowPolylineUIModel(
            routesList = inputModel.routesList,
            starCap = inputModel.starCap,
            endCap = inputModel.endCap,
            lineWidth = inputModel.lineWidth,
            color = inputModel.color
        )
    }
}
