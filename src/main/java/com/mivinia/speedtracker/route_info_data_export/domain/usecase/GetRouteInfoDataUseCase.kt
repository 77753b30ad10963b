/*
 * Loads the export tuple for one Long key from RouteInfoDataExportRepository. It then swaps in a
 * display name that TripNameFromEntityUseCase builds from the route info. The dispatcher is only
 * handed on to CoroutineUseCase.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.domain.usecase.TripNameFromEntityUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.model.RouteInfoExportTupleDomainModel
import com.mivinia.speedtracker.route_info_data_export.domain.repository.RouteInfoDataExportRepository

import kotlinx.coroutines.CoroutineDispatcher

class GetRouteInfoDataUseCase(
    coroutineDispatcher: CoroutineDispatcher,
    private val routInfoExportRepo: RouteInfoDataExportRepository,
    private val tripNameFromEntityUseCase: TripNameFromEntityUseCase,

    ): CoroutineUseCase<Long, RouteInfoExportTupleDomainModel>(coroutineDispatcher) {

    override suspend fun execute(parameters: Long): RouteInfoExportTupleDomainModel {

        // The Long parameter goes to the repository as is, with no range or existence check here.
        val model = routInfoExportRepo.getRouteDataForExport(parameters)

        // Only the first component is replaced; the others keep their values.
        return model.copy(
            tripNameFromEntityUseCase.createName(
                model.routeInfo.name,
                model.routeInfo.creationTime,
                model.routeInfo.travelTime,
                model.routeInfo.stoppedTime
            )
        )
    }
}
