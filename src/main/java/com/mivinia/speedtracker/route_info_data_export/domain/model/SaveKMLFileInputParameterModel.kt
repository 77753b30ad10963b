package com.mivinia.speedtracker.route_info_data_export.domain.model

import android.content.ContentResolver
import android.net.Uri
import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat

//rd = route info tuple
final data class SaveKMLFileInputParameterModel(
    val cr: ContentResolver,
    val format: FileFormat,
    val appName: String,
    val uri: Uri,
    val rd: RouteInfoExportTupleDomainModel,
)
