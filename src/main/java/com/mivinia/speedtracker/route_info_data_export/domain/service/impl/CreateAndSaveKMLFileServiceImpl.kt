/*
 * Implements KML export by passing the parameter model unchanged to SaveKMLFileUseCase and
 * returning the Result of that invocation. No checks or mapping happen at this layer, so any
 * change in behaviour belongs in the use case.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.service.impl

import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.route_info_data_export.domain.model.SaveKMLFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveKMLFileService
import com.mivinia.speedtracker.route_info_data_export.domain.usecase.SaveKMLFileUseCase

class CreateAndSaveKMLFileServiceImpl(
    private val saveKMLFileUseCase: SaveKMLFileUseCase,
): CreateAndSaveKMLFileService {

    override suspend fun saveKMLFile(parameters: SaveKMLFileInputParameterModel): Result<Boolean> {
        return saveKMLFileUseCase(parameters)
    }
}
