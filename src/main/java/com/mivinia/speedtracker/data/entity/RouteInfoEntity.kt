package com.mivinia.speedtracker.data.entity

/**
 * The identifier defaults to null, so a route can be created without one. All bounds, speeds and
 * averages are nullable and may be absent.
 */
data class RouteInfoEntity(
    val identifier: Long? = null,
    val creationTime: Long,
    val name: String,
    val distance: Double,
    val stoppedTime: Double,
    val travelledTime: Double,
    val maxLatitude: Double?,
    val minLatitude: Double?,
    val maxLongitude: Double?,
    val minLongitude: Double?,
    val maxSpeed: Float?,
    val minSpeed: Float?,
    val maxElevation: Double?,
    val minElevation: Double?,
    val pointsCount: Long,
    val endTime: Long,
    val sendedToAnalytics: Boolean,
    val averageSpeedOverall: Float?,
    val averageSpeedMoving: Float?
)
