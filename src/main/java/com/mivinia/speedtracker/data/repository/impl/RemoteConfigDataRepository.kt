/*
 * Configures Firebase Remote Config with a minimum fetch interval and bundled XML defaults, then
 * fetches and activates remote values, logging whether activation changed anything.
 */
package com.mivinia.speedtracker.data.repository.impl

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.core.extensions.suspendRunCatching
import com.mivinia.speedtracker.domain.repository.RemoteConfigRepository
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class RemoteConfigDataRepository : RemoteConfigRepository {

    override suspend fun fetchAndActivate() {
        // Failures anywhere in this chain come back as a failure result and are only logged here,
        // not rethrown to the caller.
        suspendRunCatching {
            val firebaseRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = FIREBASE_CACHE_EXPIRATION_TIME_SEC
            }
            // Settings and defaults are awaited before the fetch so it runs under the one-hour
            // interval, and a cached fetch younger than that is reused.
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings).await()
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).await()
            val updated = firebaseRemoteConfig.fetchAndActivate().await()
            Timber.d("RemoteConfig params update: $updated")
        }.onFailure { Timber.d(it) }
    }

    private companion object {
        const val FIREBASE_CACHE_EXPIRATION_TIME_DEBUG_SEC = 1L

        /**
         * 3600 seconds, so at most one network fetch per hour.
         */
        const val FIREBASE_CACHE_EXPIRATION_TIME_SEC = 3600L
    }
}
