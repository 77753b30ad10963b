/*
 * Writes route data to an existing KML destination. It passes five fields, including format and
 * appName, to saveToExistFileKml.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.model.SaveKMLFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.utils.saveToExistFileKml

import kotlinx.coroutines.CoroutineDispatcher

class SaveKMLFileUseCase(
    coroutineDispatcher: CoroutineDispatcher,
) : CoroutineUseCase<SaveKMLFileInputParameterModel, Boolean>(coroutineDispatcher) {
    override suspend fun execute(parameters: SaveKMLFileInputParameterModel): Boolean {
        // The helper returns a nullable Boolean, and null is reported as false. Callers therefore
        // cannot tell a null result from an explicit false.
        return saveToExistFileKml(
            parameters.cr,
            parameters.uri,
            parameters.rd,
            parameters.format,
            parameters.appName
        ) ?: false
    }
}
