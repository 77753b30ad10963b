/*
 * Loads the route of the last active trip, using the cached trip id.
 */
package com.mivinia.speedtracker.domain.usecase

import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.domain.repository.TripCacheRepository

class GetLastTripDataUseCase(
    private val routeDBRepository: RouteDBRepository,
    private val tripCacheRepository: TripCacheRepository
) {
    suspend operator fun invoke(): RouteInfoEntity? {
        // If no id is cached, this returns null without querying the database. Otherwise the
        // result is whatever the lookup returns for that id.
        return tripCacheRepository.getIdLastActiveTrip()?.let {
            routeDBRepository.getRouteById(it)
        }
    }
}
