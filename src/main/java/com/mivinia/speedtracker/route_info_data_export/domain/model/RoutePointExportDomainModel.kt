/*
 * Immutable export record for one route point, holding its timestamp, type code, speed,
 * coordinates, altitude and accuracy values.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.model

data class RoutePointExportDomainModel(
    val routeInf: Long,
    val timestamp: Long,
    val pointType: Int,
    val speed: Float,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val horizontalAccuracy: Float,
    val verticalAccuracy: Float
)
