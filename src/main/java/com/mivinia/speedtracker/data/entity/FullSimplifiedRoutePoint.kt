/*
 * Room maps one joined query row onto both embedded entities by splitting out their columns.
 */
package com.mivinia.speedtracker.data.entity

import androidx.room.Embedded

data class FullSimplifiedRoutePoint(
    @Embedded
    val simplifiedRoutePointEntity: SimplifiedRoutePointEntity,
    @Embedded
    val routePointEntity: RoutePointEntity
)
