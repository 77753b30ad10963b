/*
 * Implements GPX export by passing the parameter model unchanged to SaveGPXFileUseCase and
 * returning the Result of that invocation. No checks or mapping happen at this layer, so any
 * change in behaviour belongs in the use case.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.service.impl

import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.route_info_data_export.domain.model.SaveGPXFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveGPXFileService
import com.mivinia.speedtracker.route_info_data_export.domain.usecase.SaveGPXFileUseCase

class CreateAndSaveGPXFileServiceImpl(
    private val saveGPXFileUseCase: SaveGPXFileUseCase,
): CreateAndSaveGPXFileService {

    override suspend fun saveGPXFile(parameters: SaveGPXFileInputParameterModel): Result<Boolean> {
        return saveGPXFileUseCase(parameters)
    }
}
