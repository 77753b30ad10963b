/*
 * Writes route data to an existing GPX destination. It passes three fields of the parameter model
 * to saveToExistFileGpx.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.model.SaveGPXFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.utils.saveToExistFileGpx

import kotlinx.coroutines.CoroutineDispatcher

class SaveGPXFileUseCase(
    coroutineDispatcher: CoroutineDispatcher,
) : CoroutineUseCase<SaveGPXFileInputParameterModel, Boolean>(coroutineDispatcher) {
    override suspend fun execute(parameters: SaveGPXFileInputParameterModel): Boolean {
        // A null result from the helper becomes false, the same as a reported failure.
        return saveToExistFileGpx(parameters.cr, parameters.uri, parameters.rd) ?: false
    }
}
