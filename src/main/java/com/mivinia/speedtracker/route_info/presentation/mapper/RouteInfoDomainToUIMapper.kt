/*
 * Turns a route's domain record into display strings, formatting distance in the unit of measure
 * chosen in settings, and elapsed time.
 */
package com.mivinia.speedtracker.route_info.presentation.mapper

import android.content.Context
import com.mivinia.speedtracker.core.mapper.Mapper
import com.mivinia.speedtracker.data.enums.UnitType
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.route_info.domain.model.RouteInfoDomainModel
import com.mivinia.speedtracker.route_info.presentation.models.RouteInfoScreenModel
import com.mivinia.speedtracker.utils.formatDistance
import com.mivinia.speedtracker.utils.formatTime
import com.mivinia.speedtracker.utils.getUnitAsString

class RouteInfoDomainToUIMapper(
    private val context: Context,
    private val generalSettingsUseCase: GeneralSettingsUseCase
) : Mapper<RouteInfoDomainModel, RouteInfoScreenModel> {
    override fun map(inputModel: RouteInfoDomainModel): RouteInfoScreenModel {
        // Read on each call, so a settings change applies to the next mapped route.
        val unitOfMeasure = generalSettingsUseCase.getUnitOfMeasure()
        // Distance and elapsed time both pass through toInt() first; the distance text is the
        // formatted number, one space, then the unit label.
        return RouteInfoScreenModel(
            id = inputModel.id,
            name = inputModel.name,
            distance = "${formatDistance(inputModel.distance.toInt(), unitOfMeasure, context)} ${getUnitAsString(context, unitOfMeasure, UnitType.DISTANCE)}",
            elapsedTime = formatTime(inputModel.elapsedTime.toInt(), context)
        )
    }
}
