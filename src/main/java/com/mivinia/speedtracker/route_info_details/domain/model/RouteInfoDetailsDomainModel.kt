/*
 * Immutable summary of one route: distance, three time measures, and average and maximum speed.
 */
package com.mivinia.speedtracker.route_info_details.domain.model

data class RouteInfoDetailsDomainModel (
    val distance: Double,
    val elapsedTime: Double ,
    val travelTime: Double ,
    val stoppedTime: Double ,
    val averageSpeed: Float ,
    val maxSpeed: Float
)
