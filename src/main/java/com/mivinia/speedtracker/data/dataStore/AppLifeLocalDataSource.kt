/*
 * Stores a consent version, a cold-launch counter, the count recorded when an offer was shown and
 * a route-recorded-offer flag in a Preferences DataStore. Each value is read through a Flow that
 * yields 0 or false while the key is unset. The suspend getters take that Flow's current value,
 * and writers change it through edit.
 */
package com.mivinia.speedtracker.data.dataStore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AppLifeLocalDataSource(private val dataStore: DataStore<Preferences>) {

    private val consentVersionKey = intPreferencesKey(CONSENT_VERSION_KEY)
    private val offerColdLaunchCountKey = intPreferencesKey(OFFER_COLD_LAUNCH_COUNT_KEY)
    private val offerShownOnCountKey = intPreferencesKey(OFFER_SHOWN_ON_COUNT_KEY)
    private val routeRecordedOfferShownKey = booleanPreferencesKey(ROUTE_RECORDED_OFFER_SHOWN_KEY)

    private val consentVersion: Flow<Int> = dataStore.data.map { it[consentVersionKey] ?: 0 }
    private val offerColdLaunchCount: Flow<Int> =
        dataStore.data.map { it[offerColdLaunchCountKey] ?: 0 }
    /**
     * Mapped straight from dataStore.data, so this emits again whenever any stored preference
     * changes, even if this value stays the same.
     */
    val offerShownOnCount: Flow<Int> = dataStore.data.map { it[offerShownOnCountKey] ?: 0 }
    val routeRecordedOfferShown: Flow<Boolean> =
        dataStore.data.map { it[routeRecordedOfferShownKey] ?: false }

    suspend fun consentVersion(): Int = consentVersion.first()

    suspend fun saveConsentVersion(version: Int) {
        dataStore.edit { it[consentVersionKey] = version }
    }

    suspend fun offerColdLaunchCount(): Int = offerColdLaunchCount.first()

    suspend fun incrementOfferColdLaunchCount() {
        // Unset becomes 1, 9 becomes 10, and 10 fails takeIf and falls back to 1, so stored values
        // cycle through 1 to 10.
        dataStore.edit {
            // Starts over at 1 once the maximum has been reached
            it[offerColdLaunchCountKey] = (it[offerColdLaunchCountKey]
                ?.takeIf { count -> count < OFFER_COLD_LAUNCH_COUNT_MAX }?.plus(1)) ?: 1
        }
    }

    /**
     * Stores 0 rather than removing the key, and the next increment then gives 1, as for an unset
     * key.
     */
    suspend fun clearOfferColdLaunchCount() {
        dataStore.edit { it[offerColdLaunchCountKey] = 0 }
    }

    suspend fun offerShownOnCount(): Int = offerShownOnCount.first()

    /**
     * Setter overload of the getter above, told apart only by its parameter.
     */
    suspend fun offerShownOnCount(count: Int) {
        dataStore.edit { it[offerShownOnCountKey] = count }
    }

    suspend fun clearOfferShown() {
        dataStore.edit { it[offerShownOnCountKey] = 0 }
    }

    suspend fun saveRouteRecordedOfferShown(value: Boolean) {
        dataStore.edit { it[routeRecordedOfferShownKey] = value }
    }

    companion object {
        /**
         * These strings are the names under which values persist, so renaming one makes earlier
         * saved values read as their defaults.
         */
        private const val CONSENT_VERSION_KEY = "CONSENT_VERSION_KEY"
        private const val OFFER_SHOWN_ON_COUNT_KEY = "OFFER_SHOWN_ON_COUNT_KEY"
        private const val OFFER_COLD_LAUNCH_COUNT_KEY = "OFFER_COLD_LAUNCH_COUNT_KEY"
        private const val OFFER_COLD_LAUNCH_COUNT_MAX = 10
        private const val ROUTE_RECORDED_OFFER_SHOWN_KEY = "ROUTE_RECORDED_OFFER_SHOWN_KEY"
    }
}
