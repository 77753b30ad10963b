/*
 * Implements CSV export by passing the parameter model unchanged to SaveCSVFileUseCase and
 * returning the Result of that invocation. No checks or mapping happen at this layer, so any
 * change in behaviour belongs in the use case.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.service.impl

import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.route_info_data_export.domain.model.SaveCSVFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveCSVFileService
import com.mivinia.speedtracker.route_info_data_export.domain.usecase.SaveCSVFileUseCase

class CreateAndSaveCSVFileServiceImpl(
    private val saveCsvFileUseCase: SaveCSVFileUseCase,
): CreateAndSaveCSVFileService {

    override suspend fun saveCsvFile(parameters: SaveCSVFileInputParameterModel): Result<Boolean> {
        return saveCsvFileUseCase(parameters)
    }
}
