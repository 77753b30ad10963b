/*
 * Looks up the details of one route by its Long id through the repository. The dispatcher is
 * handed on to the CoroutineUseCase base class.
 */
package com.mivinia.speedtracker.route_info_details.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.route_info_details.domain.model.RouteInfoDetailsDomainModel
import com.mivinia.speedtracker.route_info_details.domain.repository.RouteInfoDetailsRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetRouteInfoDetailsUseCase(
    coroutineDispatcher: CoroutineDispatcher,
    private val routInfoDetailsRepo: RouteInfoDetailsRepository
) : CoroutineUseCase<Long, RouteInfoDetailsDomainModel?>(coroutineDispatcher) {

    /**
     * The parameter is passed unchanged as the route id. A null result from the repository is
     * passed on as is, not treated as an error.
     */
    override suspend fun execute(parameters: Long): RouteInfoDetailsDomainModel? {
        return routInfoDetailsRepo.getRouteInfoDetails(parameters)
    }
}
