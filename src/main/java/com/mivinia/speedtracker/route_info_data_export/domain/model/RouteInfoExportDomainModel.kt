/*
 * Flat, immutable snapshot of one route's summary statistics: times, distance, coordinate bounds,
 * speed and elevation extremes, and point count.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.model

/**
 * Of all these fields, only minLongitude may be null.
 */
data class RouteInfoExportDomainModel(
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
    val pointsCount: Long
)
