/*
 * A no-argument action that resets the clicked flag through mapIsClicked(false) every time it
 * runs. If the map was flagged as clicked, it first launches a camera animation that fits the
 * trip's bounds.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import com.mivinia.speedtracker.trip_log.presentation.viewmodel.MapGraphUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.toLatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapClickHandler(
    private val isMapClicked: Boolean,
    private val coroutineScope: CoroutineScope,
    private val mapIsClicked: (Boolean) -> Unit,
    private val mapGraphUiState: MapGraphUiState,
    private val cameraPositionState: CameraPositionState,
    private val mapIsExpanded: Boolean
) : () -> Unit {

    /**
     * launch returns at once, so the flag is reset before the camera animation ends.
     */
    override fun invoke() = if (isMapClicked) {
        coroutineScope.launch {
            val latLngBounds = mapGraphUiState.trackBoundsUiState.toLatLngBounds()
            // The padding is in pixels around the bounds. The expanded map gets 100 and the
            // collapsed map gets 200.
            val padding = if (mapIsExpanded) 100 else 200
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                latLngBounds,
                padding
            )

            // animate suspends until the move ends, so it must run inside the launched coroutine.
            cameraPositionState.animate(cameraUpdate)
        }

        mapIsClicked(false)
    } else {
        mapIsClicked(false)
    }
}
