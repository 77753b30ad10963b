/*
 * Serves as the MapEffect block: it registers a MapLoadedCallback and suspends on its continuation
 * until the map reports loaded.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.suspendCoroutine

// Waits until the map has finished loading, then clears the loading flag.
class MapLoadEffect(private val isMapLoading: MutableState<Boolean>) :
    suspend (CoroutineScope, GoogleMap) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, map: GoogleMap) {
        suspendCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback(MapLoadedCallback(continuation))
        }
        // This runs only after resumption, so the flag is never cleared before the map has loaded.
        isMapLoading.value = false
    }
}
