/*
 * Holds one route's summary for export as an immutable value, whose generated equals, hashCode and
 * copy cover all sixteen fields.
 */
package com.mivinia.speedtracker.route_info_data_export.data.model

data class RouteInfoExportDataModel(
    val routeId: Long,
    val creationTime: Long,
    val name: String,
    val distance: Double,
    val stoppedTime: Double,
    val travelTime: Double,
    val elapsedTime: Double,
    val maxLatitude: Double,
    val maxLongitude: Double,
    val minLongitude: Double?,
    val averageSpeed: Float,
    val maxSpeed: Float,
    val minSpeed: Float,
    val maxElevation: Double,
    val minElevation: Double,
    val pointsCount: Long)
