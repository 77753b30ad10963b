/*
 * Use case that turns a route's data into a GPX file. It unpacks a CreateFileInputParameterModel
 * and hands context, data and format to createGpx, returning its File. The dispatcher goes only to
 * the base class.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.model.CreateFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.utils.createGpx
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher

class GetRouteInfoGPXFileUseCase(coroutineDispatcher: CoroutineDispatcher) :
    CoroutineUseCase<CreateFileInputParameterModel, File>(coroutineDispatcher) {

    override suspend fun execute(parameters: CreateFileInputParameterModel): File {
        return parameters.run {
            // sm in the model is ignored here, so the same parameter object serves all three
            // exporters.
            createGpx(context, routeInfoData, format)
        }
    }

}
