/*
 * Fetches the combined route distance through a plain suspend call, without the CoroutineUseCase
 * dispatcher wrapper.
 */
package com.mivinia.speedtracker.route_info.domain.usecase

import com.mivinia.speedtracker.route_info.domain.repository.RouteInfoRepository

class GetRoutesTotalDistanceUseCase(
    private val routInfoRepo: RouteInfoRepository
) {
    suspend fun get(): Double {
        return routInfoRepo.getAllRoutesTotalDistance()
    }
}
