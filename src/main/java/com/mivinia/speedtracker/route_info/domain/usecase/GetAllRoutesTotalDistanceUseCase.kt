/*
 * Use case returning the repository's combined distance for all routes, with the dispatcher handed
 * to the CoroutineUseCase base.
 */
package com.mivinia.speedtracker.route_info.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.route_info.domain.repository.RouteInfoRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetAllRoutesTotalDistanceUseCase(
    coroutineDispatcher: CoroutineDispatcher,
    private val routInfoRepo: RouteInfoRepository
) : CoroutineUseCase<Unit, Double>(coroutineDispatcher) {
    /**
     * Returned as-is; no unit conversion happens here.
     */
    override suspend fun execute(parameters: Unit): Double {
        return routInfoRepo.getAllRoutesTotalDistance()
    }
}
