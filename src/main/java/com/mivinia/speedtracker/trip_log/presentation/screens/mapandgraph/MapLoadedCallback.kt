/*
 * Resumes the stored continuation once the map reports it has loaded, ending the suspension
 * started in AwaitMapLoad.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import com.google.android.gms.maps.GoogleMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MapLoadedCallback(
    private val continuation: Continuation<Unit>
) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        continuation.resume(Unit)
    }
}
