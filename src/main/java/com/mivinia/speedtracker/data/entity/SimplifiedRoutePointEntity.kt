package com.mivinia.speedtracker.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One point of a route kept at one simplification tolerance: pointId is the point's time (the
 * POINTS key), routeId its route. The table has no foreign keys, so deleting a route does not
 * delete these rows by itself (RouteDBDao.deleteRouteDataById does).
 */
@Entity(tableName = "SIMPLIFIED_POINTS")
data class SimplifiedRoutePointEntity(
    @PrimaryKey
    val id: Long? = null,
    val pointId: Long,
    val routeId: Long,
    val tolerance: Double
)
