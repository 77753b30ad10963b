/*
 * A closed set of one-off effects: two objects with no arguments, and a data case that carries a
 * file name and a FileFormat.
 */
package com.mivinia.speedtracker.route_info_data_export.presentation.models

import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat

sealed class RouteExportFileSideEffect {
    object CloseBottomSheet : RouteExportFileSideEffect()
    object NavigateToPayWallScreen : RouteExportFileSideEffect()
    data class NavigateToFileSavePicker(
        val fileName: String,
        val fileFormat: FileFormat
    ) : RouteExportFileSideEffect()
}
