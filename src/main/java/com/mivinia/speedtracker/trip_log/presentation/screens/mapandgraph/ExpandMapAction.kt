/*
 * Click action that toggles the map between expanded and contracted. It launches a camera
 * animation that fits the track bounds and reports the opposite expansion flag. The padding
 * follows the state before the toggle: 200 pixels when the map is expanded, 100 when it is
 * contracted.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import com.mivinia.speedtracker.trip_log.presentation.viewmodel.MapGraphUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.toLatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ExpandMapAction(
    private val coroutineScope: CoroutineScope,
    private val expandOrContractScreen: (Boolean) -> Unit,
    private val mapIsExpanded: Boolean,
    private val mapGraphUiState: MapGraphUiState,
    private val cameraPositionState: CameraPositionState
) : () -> Unit {
    /**
     * mapIsExpanded is fixed when the action is built, so a new action is needed after each
     * toggle.
     */
    override fun invoke() {
        coroutineScope.launch {
            val update = CameraUpdateFactory.newLatLngBounds(
                mapGraphUiState.trackBoundsUiState.toLatLngBounds(),
                if(mapIsExpanded) 200 else 100
            )
            cameraPositionState.animate(update)
        }
        // This runs as soon as launch returns, without waiting for the animation, so the resize
        // and the camera move happen together.
        expandOrContractScreen(!mapIsExpanded)
    }
}
