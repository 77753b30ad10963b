/*
 * Pairs a route summary with its point list and an optional trip name.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.model

data class RouteInfoExportTupleDomainModel(
    val tripName: String = "",
    val routeInfo: RouteInfoExportDomainModel,
    val points: List<RoutePointExportDomainModel>
)
