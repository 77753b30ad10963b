/*
 * Contract for reading one route and its points for export. Both methods suspend, so callers must
 * run them inside a coroutine.
 */
package com.mivinia.speedtracker.route_info_data_export.data.data_source.locale

import com.mivinia.speedtracker.route_info_data_export.data.model.RouteInfoExportDataModel
import com.mivinia.speedtracker.route_info_data_export.data.model.RoutePointInfoExportDataModel

interface RouteInfoExportDataLocalDataSource {
    suspend fun getRouteById(routeId: Long) : RouteInfoExportDataModel
    suspend fun getAllPointsByRouteId(routeId: Long): List<RoutePointInfoExportDataModel>
}
