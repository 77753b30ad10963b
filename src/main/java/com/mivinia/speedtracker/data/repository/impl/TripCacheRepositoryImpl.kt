/*
 * Keeps the current trip's id and state in a Preferences DataStore, and also copies the state into
 * SharedPreferences. Flow readers watch the DataStore, while fetchTripState reads only the
 * SharedPreferences copy. The state is stored as its enum ordinal, so reordering LastTripState
 * changes what stored numbers mean.
 */
package com.mivinia.speedtracker.data.repository.impl

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.mivinia.speedtracker.data.enums.LastTripState
import com.mivinia.speedtracker.data.settings.SP_KEY_ACTIVE_TRIP_ID
import com.mivinia.speedtracker.data.settings.SP_KEY_TRIP_TARGET_TYPE
import com.mivinia.speedtracker.domain.repository.TripCacheRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class TripCacheRepositoryImpl(
    private val tripCacheDataStore: DataStore<Preferences>,
    private val sharedPreferences: SharedPreferences,
) : TripCacheRepository {

    override suspend fun saveActiveTripId(id: Long) {
        tripCacheDataStore.edit { preferences ->
            preferences[SP_KEY_ACTIVE_TRIP_ID] = id
        }
    }

    /**
     * Emits null while no id is saved, and emits again on every change to this DataStore, not only
     * on id changes.
     */
    override suspend fun getLastActiveTripId(): Flow<Long?> = tripCacheDataStore.data.map { preferences ->
        preferences[SP_KEY_ACTIVE_TRIP_ID]
    }

    override suspend fun saveTripState(state: LastTripState) {
        // The DataStore is written before the copy, so fetchTripState sees a new state only after
        // both writes finish.
        tripCacheDataStore.edit { settings ->
            settings[SP_KEY_TRIP_TARGET_TYPE] = state.ordinal
        }

        // Mirror the state into SharedPreferences for synchronous reads in fetchTripState
        sharedPreferences.edit {
            putInt(SP_KEY_TRIP_TARGET_TYPE.name, state.ordinal)
        }
    }

    override fun fetchTripStateFlow(): Flow<LastTripState> = tripCacheDataStore.data.map { preferences ->
        val type = preferences[SP_KEY_TRIP_TARGET_TYPE] ?: LastTripState.NOT_ACTIVE.ordinal
        // A missing key reads as NOT_ACTIVE, and the stored ordinal is used directly as the index.
        LastTripState.entries[type]
    }

    override suspend fun fetchTripState(): LastTripState =
        when (sharedPreferences.getInt(SP_KEY_TRIP_TARGET_TYPE.name, LastTripState.NOT_ACTIVE.ordinal)) {
            0 -> LastTripState.PREPARATION
            1 -> LastTripState.ACTIVE
            2 -> LastTripState.ACTIVE_ON_PAUSE
            3 -> LastTripState.NOT_ACTIVE
            else -> LastTripState.PREPARATION
        }

    /**
     * first() suspends until the DataStore emits its current value and gives null if no id was
     * saved.
     */
    override suspend fun getIdLastActiveTrip(): Long? = tripCacheDataStore.data.map { preferences ->
        preferences[SP_KEY_ACTIVE_TRIP_ID]
    }.first()
}
