/*
 * Domain-layer copy of one route, built by the repository from data records.
 */
package com.mivinia.speedtracker.route_info.domain.model

data class RouteInfoDomainModel(
    val id: Long,
    val name: String,
    val distance: Double,
    val elapsedTime: Double,
)
