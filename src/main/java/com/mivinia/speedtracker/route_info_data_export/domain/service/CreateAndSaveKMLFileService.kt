/*
 * Declares the suspending entry point for KML export, which reports its outcome as a Result
 * wrapping a Boolean.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.service

import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.route_info_data_export.domain.model.SaveKMLFileInputParameterModel

interface CreateAndSaveKMLFileService {
    suspend fun saveKMLFile(parameters: SaveKMLFileInputParameterModel): Result<Boolean>
}
