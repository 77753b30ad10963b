/*
 * Data-layer record of one route: id, name, distance, elapsed time.
 */
package com.mivinia.speedtracker.route_info.data.model

data class RouteInfoDataModel(
    val id: Long,
    val name: String,
    val distance: Double,
    val elapsedTime: Double,
)
