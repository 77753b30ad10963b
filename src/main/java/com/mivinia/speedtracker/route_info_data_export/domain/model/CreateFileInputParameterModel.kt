/*
 * Bundles one file-creation request into a single immutable value: an Android Context, a route
 * with its points, and the target FileFormat.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.model

import android.content.Context
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat

data class CreateFileInputParameterModel(
    val context: Context,
    val routeInfoData: RouteInfoExportTupleDomainModel,
    val sm: SystemOfMeasures,
    val format: FileFormat
)
