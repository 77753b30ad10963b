/*
 * Use case that turns a route's data into a CSV file. It unpacks a CreateFileInputParameterModel
 * and hands its fields to createCsv, returning the resulting File. The dispatcher goes only to the
 * CoroutineUseCase base.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.model.CreateFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.utils.createCsv
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher

class GetRouteInfoCSVFileUseCase(coroutineDispatcher: CoroutineDispatcher) :
    CoroutineUseCase<CreateFileInputParameterModel, File>(coroutineDispatcher) {

    override suspend fun execute(parameters: CreateFileInputParameterModel): File {
        return parameters.run {
            // Only the CSV builder also receives sm from the model; the GPX and KML builders are
            // called without it.
            createCsv(context, routeInfoData, sm, format)
        }
    }

}
