/*
 * Display-ready route row: distance and elapsed time are already formatted strings.
 */
package com.mivinia.speedtracker.route_info.presentation.models

data class RouteInfoScreenModel(
    val id: Long,
    val name: String,
    val distance: String,
    val elapsedTime: String
)
