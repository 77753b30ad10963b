/*
 * Writes route data to an existing CSV destination. It passes five fields of the parameter model
 * to saveToExistFileCsv, and the dispatcher is given to CoroutineUseCase.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.model.SaveCSVFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.utils.saveToExistFileCsv

import kotlinx.coroutines.CoroutineDispatcher

class SaveCSVFileUseCase(
    coroutineDispatcher: CoroutineDispatcher,
) : CoroutineUseCase<SaveCSVFileInputParameterModel, Boolean>(coroutineDispatcher) {
    override suspend fun execute(parameters: SaveCSVFileInputParameterModel): Boolean {
        // The helper returns a nullable Boolean, and null is reported as false. Callers therefore
        // cannot tell a null result from an explicit false.
        return saveToExistFileCsv(
            parameters.cr,
            parameters.uri,
            parameters.rd,
            parameters.context,
            parameters.sm
        ) ?: false
    }
}
