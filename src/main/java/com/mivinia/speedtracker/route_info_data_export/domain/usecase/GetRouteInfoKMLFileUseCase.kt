/*
 * Use case that turns a route's data into a KML file. It unpacks a CreateFileInputParameterModel
 * and passes its fields to createKml, returning that File. The dispatcher goes only to the
 * CoroutineUseCase base.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.model.CreateFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.utils.createKml
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher

class GetRouteInfoKMLFileUseCase(coroutineDispatcher: CoroutineDispatcher) :
    CoroutineUseCase<CreateFileInputParameterModel, File>(coroutineDispatcher) {

    override suspend fun execute(parameters: CreateFileInputParameterModel): File {
        return parameters.run {
            // createKml takes format before routeInfoData, the reverse of the CSV and GPX
            // builders, so keep this order when editing.
            createKml(context, format, routeInfoData)
        }
    }

}
