/*
 * Handles a map click by fitting the camera back to the trip track's bounds, then clearing the
 * click flag. The camera animates only when the flag passed in is true, inside a launched
 * coroutine. The reset callback runs straight away in both cases and does not wait for the
 * animation to finish.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import com.mivinia.speedtracker.trip_log.presentation.viewmodel.MapGraphUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.toLatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MapAndGraphMapClickAction(
    private val isMapClicked: Boolean,
    private val coroutineScope: CoroutineScope,
    private val mapIsClicked: (isMapClicked: Boolean) -> Unit,
    private val mapGraphUiState: MapGraphUiState,
    private val cameraPositionState: CameraPositionState,
    private val mapIsExpanded: Boolean
) : () -> Unit {
    override fun invoke() {
        if (isMapClicked) {
            coroutineScope.launch {
                val update = CameraUpdateFactory.newLatLngBounds(
                    mapGraphUiState.trackBoundsUiState.toLatLngBounds(),
                    if (mapIsExpanded) 100 else 200
                )
                cameraPositionState.animate(update)
            }
        }
        mapIsClicked(false)
    }
}
