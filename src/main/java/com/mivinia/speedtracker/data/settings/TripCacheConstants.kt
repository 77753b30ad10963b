/*
 * Holds DataStore keys for cached trip state: an Int trip target type, stored as "SERVICE_STATUS",
 * and a Long active trip id.
 */
package com.mivinia.speedtracker.data.settings

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

internal val SP_KEY_TRIP_TARGET_TYPE = intPreferencesKey("SERVICE_STATUS")

internal val SP_KEY_ACTIVE_TRIP_ID = longPreferencesKey("spKeyActiveTrip")
