/*
 * Wraps a map click as a no-argument function that reports the map as not clicked, then animates
 * the camera to a fixed position at the default zoom.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.mivinia.speedtracker.google_maps.presentation.CAMERA_ZOOM_DEFAULT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapClickZoomAction (
    val mapIsClicked: (isIt: Boolean) -> Unit,
    val coroutineScope: CoroutineScope,
    val cameraPositionState: CameraPositionState,
    val position: LatLng
) : () -> Unit {
    /**
     * Implementing () -> Unit lets an instance be passed wherever a plain click lambda is
     * expected.
     */
    override fun invoke() = onMapClick()

     fun onMapClick() {
         mapIsClicked(false)
         // animate suspends, so it runs in the given scope; the flag update above finishes first,
         // synchronously.
         coroutineScope.launch { cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(position, CAMERA_ZOOM_DEFAULT)) }
     }
}
