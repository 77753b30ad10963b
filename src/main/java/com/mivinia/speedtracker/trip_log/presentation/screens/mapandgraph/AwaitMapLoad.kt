package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.suspendCoroutine

internal class AwaitMapLoad(
    private val isMapLoading: MutableState<Boolean>
) {
    // Suspends until the map reports it has loaded, then clears the loading flag.
    suspend operator fun invoke(scope: CoroutineScope, map: GoogleMap) {
        // suspendCoroutine does not react to cancellation; this waits until the map reports it has
        // loaded.
        suspendCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback(MapLoadedCallback(continuation))
        }
        // Set only after the resume, so the flag never clears before the map has loaded.
        isMapLoading.value = false
    }
}
