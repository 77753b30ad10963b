/*
 * Holds one stored route point: two Long values, pointType, speed, position with altitude, and
 * horizontal and vertical accuracy.
 */
package com.mivinia.speedtracker.route_info_details.data.model

data class RoutePointInfoDetailsDataModel(
    val routeInf : Long,
    val time : Long,
    val pointType : Int,
    val speed : Float,
    val latitude : Double,
    val longitude : Double,
    val altitude : Double,
    val horizontalAccuracy : Float,
    val verticalAccuracy : Float
)
