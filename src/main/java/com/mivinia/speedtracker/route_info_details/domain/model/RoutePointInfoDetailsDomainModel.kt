/*
 * Immutable value for one route point: routeInf, timestamp, pointType code, speed, coordinates,
 * altitude and both accuracies.
 */
package com.mivinia.speedtracker.route_info_details.domain.model

data class RoutePointInfoDetailsDomainModel(
    val routeInf: Long,
    val timestamp: Long,
    val pointType: Int,
    val speed: Float,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val horizontalAccuracy: Float,
    val verticalAccuracy: Float,
)
