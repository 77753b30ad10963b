/*
 * Checks whether the most recent active trip left a usable route: it needs more than two stored
 * points and a positive hasPoints check with a speed threshold of 0.
 */
package com.mivinia.speedtracker.domain.usecase.impl

import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.domain.repository.TripCacheRepository
import com.mivinia.speedtracker.domain.usecase.IsValidRoutInfoUseCase
import kotlinx.coroutines.flow.first

class IsValidLastRouteInfoUseCaseImpl(
    private val tripCacheRepository: TripCacheRepository,
    private val routeDBRepository: RouteDBRepository,
) : IsValidRoutInfoUseCase {

    companion object {
        private const val MIN_POINTS_COUNT = 2
        private const val MIN_SPEED = 0f
    }

    override suspend fun isValidRoutInfo(): Boolean {
        // When no last trip id is cached, 0 is queried like any other id.
        val tripId = tripCacheRepository.getLastActiveTripId().first() ?: 0L
        // The check is <=, so exactly two points fails: a count of 2 returns false, and a count of
        // 3 goes on to the speed check.
        if (routeDBRepository.fetchPointsCount(tripId) <= MIN_POINTS_COUNT) return false
        return routeDBRepository.hasPoints(tripId, MIN_SPEED)
    }
}
