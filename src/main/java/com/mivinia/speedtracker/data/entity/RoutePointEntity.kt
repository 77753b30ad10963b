package com.mivinia.speedtracker.data.entity

/**
 * Only routeInfo, timestamp and pointType are required; every measured value may be null.
 */
data class RoutePointEntity(
    val routeInfo: Long,
    val timestamp: Long,
    val pointType: Int,
    val speed: Float?,
    val latitude: Double?,
    val longitude: Double?,
    val altitude: Double?,
    val horizontalAccuracy: Float?,
    val verticalAccuracy: Float?,
    val bearing: Double?,
)
