/*
 * Abstracts loading one route's export tuple by its id; the suspend call must run inside a
 * coroutine.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.repository

import com.mivinia.speedtracker.route_info_data_export.domain.model.RouteInfoExportTupleDomainModel

interface RouteInfoDataExportRepository {
    suspend fun getRouteDataForExport(routeId: Long): RouteInfoExportTupleDomainModel
}
