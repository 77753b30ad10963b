/*
 * Use case that returns every route summary the repository supplies, passing the dispatcher to the
 * CoroutineUseCase base and forwarding the result unchanged.
 */
package com.mivinia.speedtracker.route_info.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.route_info.domain.model.RouteInfoDomainModel
import com.mivinia.speedtracker.route_info.domain.repository.RouteInfoRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetAllRouteInfoUseCase(
    coroutineDispatcher: CoroutineDispatcher,
    private val routInfoRepo: RouteInfoRepository
) : CoroutineUseCase<Unit, List<RouteInfoDomainModel>>(coroutineDispatcher) {
    /**
     * Takes Unit because no input is needed.
     */
    override suspend fun execute(parameters: Unit): List<RouteInfoDomainModel> {
        return routInfoRepo.getAllRouteInfo()
    }
}
