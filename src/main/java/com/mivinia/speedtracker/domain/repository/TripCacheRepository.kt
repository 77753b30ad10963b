/*
 * Declares save and fetch calls for a trip id and a LastTripState. Ids read back as nullable Long.
 * State is available both as a one-shot suspend read and as a Flow.
 */
package com.mivinia.speedtracker.domain.repository

import com.mivinia.speedtracker.data.enums.LastTripState
import kotlinx.coroutines.flow.Flow

interface TripCacheRepository {
    suspend fun saveActiveTripId(id: Long)
    suspend fun getIdLastActiveTrip(): Long?
    suspend fun saveTripState(state: LastTripState)
    suspend fun fetchTripState(): LastTripState
    fun fetchTripStateFlow(): Flow<LastTripState>
    suspend fun getLastActiveTripId(): Flow<Long?>
}
