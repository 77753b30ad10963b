/*
 * Holds a route's summary figures: distance and three times as Double, and both speeds as Float.
 */
package com.mivinia.speedtracker.route_info_details.data.model

data class RouteInfoDetailsDataModel(
    val distance : Double,
    val elapsedTime : Double,
    val travelTime : Double,
    val stoppedTime : Double,
    val averageSpeed : Float,
    val maxSpeed : Float
)
