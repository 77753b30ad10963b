package com.mivinia.speedtracker.route_info_data_export.domain.model

import android.content.ContentResolver
import android.net.Uri

//rd = route info tuple
final data class SaveGPXFileInputParameterModel(
    val cr: ContentResolver,
    val uri: Uri,
    val rd: RouteInfoExportTupleDomainModel,
)
