package com.mivinia.speedtracker.data.entity

/**
 * Pairs a simplified point with a full route point; equality compares both.
 */
data class FullSimplifiedRoutePoint(
    val simplifiedRoutePointEntity: SimplifiedRoutePointEntity,
    val routePointEntity: RoutePointEntity
)
