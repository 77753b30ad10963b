package com.mivinia.speedtracker.data.settings

import androidx.datastore.preferences.core.PreferencesKeys

/**
 * Persisted under "SERVICE_STATUS"; keep the string to read existing entries.
 */
internal val SP_KEY_TRIP_TARGET_TYPE = PreferencesKeys.intKey("SERVICE_STATUS")

internal val SP_KEY_ACTIVE_TRIP_ID = PreferencesKeys.longKey("spKeyActiveTrip")
