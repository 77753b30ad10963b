/*
 * Holds one route point's time, type, speed, position and accuracy values as an immutable export
 * value.
 */
package com.mivinia.speedtracker.route_info_data_export.data.model

data class RoutePointInfoExportDataModel(
    val routeInf: Long,
    val time: Long,
    val pointType: Int,
    val speed: Float,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val horizontalAccuracy: Float,
    val verticalAccuracy: Float,)
