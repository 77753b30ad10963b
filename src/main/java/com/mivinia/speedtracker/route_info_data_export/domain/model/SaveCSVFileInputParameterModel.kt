package com.mivinia.speedtracker.route_info_data_export.domain.model

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures

//rd = route info tuple
final data class SaveCSVFileInputParameterModel(
    val cr: ContentResolver,
    val uri: Uri,
    val rd: RouteInfoExportTupleDomainModel,
    val context: Context,
    val sm: SystemOfMeasures,
)
