/*
 * Chooses a TripSaveVersionFlow by checking purchase state first, so a pro user always gets PRO
 * whatever the route count; only non-pro users fall through to counting stored routes.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase.services

import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import com.mivinia.speedtracker.pro_version.presentation.screen.TripSaveVersionFlow
import com.mivinia.speedtracker.trip_log.domain.usecase.TripLogUseCase

class GetTripSaveVersionFlowImpl(
    private val getIsProVersionUseCase: GetIsAppPurchasedUseCase,
    private val tripLogUseCase: TripLogUseCase,
) : GetTripSaveVersionFlow {

    override suspend fun getFlow(): TripSaveVersionFlow {
        return when {
            getIsProVersionUseCase.isPro() -> TripSaveVersionFlow.PRO
            // Strictly more than one route gives FREE_SECOND_TRIP: 2 routes match, while 0 or 1
            // fall to FREE_FIRST_TRIP.
            tripLogUseCase.getAllRoutes().size > 1 -> TripSaveVersionFlow.FREE_SECOND_TRIP
            else -> TripSaveVersionFlow.FREE_FIRST_TRIP
        }
    }
}
