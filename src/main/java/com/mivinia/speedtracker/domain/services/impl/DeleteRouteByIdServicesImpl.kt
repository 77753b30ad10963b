/*
 * Deletes the stored route of the last active trip. It reads the cached trip id, then deletes that
 * route from the database. Both steps run in the injected scope, and the caller suspends until
 * they finish.
 */
package com.mivinia.speedtracker.domain.services.impl

import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.domain.repository.TripCacheRepository
import com.mivinia.speedtracker.domain.services.DeleteRouteByIdServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

class DeleteRouteByIdServicesImpl(
    private val tripCacheRepository: TripCacheRepository,
    private val routeDBRepository: RouteDBRepository,
    private val coroutineScope: CoroutineScope
) : DeleteRouteByIdServices {
    override suspend fun deleteRouteById() {
        // Because of the await, any exception from either step is rethrown to the caller.
        coroutineScope.async {
            val idLastActiveTrip = tripCacheRepository
                .getLastActiveTripId()
                .first() ?: 0L
            routeDBRepository.deleteRouteDataById(idLastActiveTrip)
        }.await()
    }
}
