/*
 * A closed set of one-off effects with a single Completed case.
 */
package com.mivinia.speedtracker.route_info_data_export.presentation.models

sealed class ExportTypeSideEffect {
    object Completed : ExportTypeSideEffect()
}
