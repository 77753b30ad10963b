/*
 * Declares the contract for controlling a trip. Callers drive it through suspend calls to start or
 * resume, pause, stop and rename it, or through the non-suspending toggle. They observe it through
 * Flows of trip values and route points, and through a StateFlow of LastTripState, which always
 * holds a current value.
 */
package com.mivinia.speedtracker.domain

import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.data.enums.LastTripState
import com.mivinia.speedtracker.domain.model.TripDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface LastTripData {
    fun toggleTripState()
    val tripDataModel: Flow<TripDomainModel>
    val routePoints: Flow<List<RoutePointEntity>>
    val tripState: StateFlow<LastTripState>
    suspend fun restoreResumeLastTrip(): Boolean
    suspend fun startOrResumeTrip()
    suspend fun pauseTrip()
    suspend fun stopTrip()
    suspend fun updateRouteTripName(tripName: String)
}
