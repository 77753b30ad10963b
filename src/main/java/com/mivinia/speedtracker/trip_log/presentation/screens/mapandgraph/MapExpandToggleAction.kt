/*
 * Toggle action for the map's expanded state. It launches a camera animation that fits the track
 * bounds, then flips the expanded flag through the callback. Because mapIsExpanded is a
 * constructor value, invoking the same instance twice passes the same negated value both times.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import com.mivinia.speedtracker.trip_log.presentation.viewmodel.MapGraphUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.toLatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Expands or contracts the view and adjusts the zoom and centering of the map.
 */
private class MapExpandToggleAction(
    private val coroutineScope: CoroutineScope,
    private val expandOrContractScreen: (Boolean) -> Unit,
    private val mapIsExpanded: Boolean,
    private val mapGraphUiState: MapGraphUiState,
    private val cameraPositionState: CameraPositionState
): () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            val bounds = mapGraphUiState.trackBoundsUiState.toLatLngBounds()
            // This is the padding in pixels passed to newLatLngBounds: 200 when the map is
            // currently expanded, otherwise 100.
            val substituteZoom = if (mapIsExpanded) 200 else null

            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngBounds(bounds, substituteZoom ?: 100))
        }

        // This runs as soon as launch returns, without waiting for the animation.
        expandOrContractScreen(!mapIsExpanded)
    }
}
