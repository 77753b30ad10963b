/*
 * Declares persistence calls for routes and their points, every one of them suspending. Routes are
 * keyed by a Long routeId, and insertRoute and getLastRouteId both return a Long of the same type.
 * Point calls insert, count, fetch by index and find maximum-speed or maximum-altitude points, and
 * two queries return reduced point lists: a simplified one and a grouped one.
 */
package com.mivinia.speedtracker.domain.repository

import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.data.model.GroupedRoutePointEntry
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface RouteDBRepository {

    suspend fun hasPoints(routeId: Long, speed: Float): Boolean

    suspend fun insertPoint(point: RoutePointEntity)
    suspend fun findMaxSpeedRoutePoint(routeId: Long): RoutePointEntity?
    suspend fun findMaxAltitudeRoutePoint(routeId: Long): RoutePointEntity?
    suspend fun fetchRoutePoint(routeId: Long, index: Int): RoutePointEntity?
    suspend fun fetchPointsCount(routeId: Long): Int
    suspend fun getAllRoutes(): List<RouteInfoEntity>
    suspend fun getAllValidRoutes(isOngoingTrip: Boolean): List<RouteInfoEntity>
    suspend fun getRouteTripTime(routeId: Long): Long
    suspend fun insertRoute(route: RouteInfoEntity): Long
    suspend fun deleteRouteDataById(routeId: Long)

    suspend fun insertRouteAndPoint(
        route: RouteInfoEntity,
        point: RoutePointEntity
    )

    suspend fun updateRouteName(routeId: Long, name: String)
    suspend fun getRouteById(routeId: Long): RouteInfoEntity?
    suspend fun getRouteNameById(routeId: Long): String?

    suspend fun updateRouteTripName(routeId: Long, tripName: String)
    /**
     * tolerance has no default and must always be passed, while cache defaults to true, so callers
     * that omit it get the cached variant.
     */
    suspend fun fetchSimplifiedRoutePoints(
        routeId: Long,
        tolerance: Double,
        cache: Boolean = true
    ): List<RoutePointEntity>
    suspend fun getLastRouteId(): Long

    /**
     * Defaults come from private companion constants: 300 for targetSize and three seconds for
     * minDuration. In Kotlin, overriding implementations inherit these defaults and cannot
     * redeclare them.
     */
    suspend fun groupedRoutePoints(
        routeId: Long,
        targetSize: Int = DEFAULT_TARGET_SIZE,
        minDuration: Duration = DEFAULT_MIN_DURATION
    ): List<GroupedRoutePointEntry>

    /**
     * Private constants, so they are reachable only inside the interface, here as default
     * arguments of groupedRoutePoints.
     */
    companion object {
        private const val DEFAULT_TARGET_SIZE: Int = 300

        // 3.toDuration(DurationUnit.SECONDS) builds a Duration of three seconds.
        private val DEFAULT_MIN_DURATION: Duration = 3.toDuration(DurationUnit.SECONDS)
    }
}
