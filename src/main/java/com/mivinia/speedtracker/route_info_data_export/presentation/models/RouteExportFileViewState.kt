/*
 * Immutable view state that holds the chosen export FileFormat, which starts as CSV through either
 * initial() or the default constructor.
 */
package com.mivinia.speedtracker.route_info_data_export.presentation.models

import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat

data class RouteExportFileViewState(
    val exportFormatFlow: FileFormat = FileFormat.CSV,
) {
    companion object {
        fun initial() = RouteExportFileViewState()
    }
}
