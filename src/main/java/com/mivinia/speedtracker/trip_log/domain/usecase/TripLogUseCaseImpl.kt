/*
 * Implements the trip log operations by forwarding each call unchanged to the injected
 * RouteDBRepository. It adds no caching, validation or threading of its own, so any failure or
 * empty result comes straight from the repository.
 */
package com.mivinia.speedtracker.trip_log.domain.usecase

import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.domain.repository.RouteDBRepository

class TripLogUseCaseImpl(
    private val routeDBRepository: RouteDBRepository
) : TripLogUseCase {
    override suspend fun getAllRoutes(): List<RouteInfoEntity> {
        return routeDBRepository.getAllRoutes()
    }

    override suspend fun updateRouteNameById(routeId: Long, name: String) {
        // The name goes through as given, with no trimming or empty check at this layer.
        routeDBRepository.updateRouteName(routeId, name)
    }

    override suspend fun deleteSavedTripById(routeId: Long) {
        routeDBRepository.deleteRouteDataById(routeId)
    }

    override suspend fun getRoutePointsById(
        routeId: Long,
        tolerance: Double
    ): List<RoutePointEntity> {
        // The tolerance reaches the repository's simplified-points query unchanged, with no range
        // check here.
        return routeDBRepository.fetchSimplifiedRoutePoints(routeId, tolerance)
    }

    override suspend fun getRouteTripTime(routeId: Long): Long {
        return routeDBRepository.getRouteTripTime(routeId)
    }

    override suspend fun getAllValidRoutes(isOngoingTrip: Boolean): List<RouteInfoEntity> {
        return routeDBRepository.getAllValidRoutes(isOngoingTrip)
    }
}
