/*
 * Declares the suspend operations the trip log feature uses to read, rename and delete saved
 * routes and their points, so every call must run inside a coroutine.
 */
package com.mivinia.speedtracker.trip_log.domain.usecase

import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity

interface TripLogUseCase {
    suspend fun getAllRoutes(): List<RouteInfoEntity>
    suspend fun updateRouteNameById(
        routeId: Long,
        name: String
    )
    suspend fun deleteSavedTripById(routeId: Long)
    /**
     * The tolerance value controls how far the returned point list is simplified.
     */
    suspend fun getRoutePointsById(
        routeId: Long,
        tolerance: Double
    ): List<RoutePointEntity>
    suspend fun getRouteTripTime(
        routeId: Long
    ): Long
    suspend fun getAllValidRoutes(isOngoingTrip: Boolean): List<RouteInfoEntity>
}
