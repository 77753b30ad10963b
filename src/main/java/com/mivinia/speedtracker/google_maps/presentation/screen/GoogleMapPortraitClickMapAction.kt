/*
 * Handles a tap on the portrait map. It reports the map as no longer clicked, then animates the
 * camera to the stored position at the default zoom.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.mivinia.speedtracker.google_maps.presentation.CAMERA_ZOOM_DEFAULT
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GoogleMapPortraitClickMapAction(
    private val mapIsClicked: (Boolean) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val cameraPositionState: CameraPositionState,
    private val position: LatLng
): Function0<Unit> {
    override fun invoke() {
        // The flag is cleared before the animation is launched, so it is reset even if the
        // animation in coroutineScope is later cancelled.
        mapIsClicked(false)
        coroutineScope.launch {
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngZoom(position, CAMERA_ZOOM_DEFAULT)
            )
        }
    }
}
