/*
 * Shows the live trip on a Google Map, with an overlay of controls on top. The camera follows the
 * current position until the user touches the map. TripDataMap holds the local UI state: whether
 * the map has loaded, the satellite toggle and whether the user has taken over the camera. It
 * passes that state to both the map and MapControlsOverlay. The overlay's camera button clears the
 * takeover flag, and that restarts the follow effect. TripTrack is composed inside the map only
 * after it reports loaded, and it uses the trip state to choose polyline end caps and whether to
 * draw the position arrow marker.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import android.view.MotionEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.google_maps.presentation.MAP_CAMERA_POSITION_ZOOM
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.ImmutableLocation
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapState
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.toLatLng
import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.PolylineUiState
import com.mivinia.speedtracker.ui.utils.plus
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberUpdatedMarkerState
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TripDataMap(
    modifier: Modifier = Modifier,
    paddingValues : PaddingValues,
    mapState: MapState,
    tripViewState: TripViewState,
    fullScreenChange: () -> Unit,
    isFullScreen: Boolean,
    pauseAction: () -> Unit,
    resumeAction: () -> Unit,
    startAction: () -> Unit,
    pauseClicked: (Boolean) -> Unit
) {

    // Set only by onMapLoaded. It chooses between animating and jumping the camera, and it keeps
    // TripTrack from drawing before the map is ready. It is plain remember, so it starts false
    // again after recreation.
    var isMapLoaded by remember { mutableStateOf(false) }

    var mapProperties by remember {
        mutableStateOf(
            MapProperties()
        )
    }

    // Saveable, so the satellite choice survives configuration changes. The map type is then
    // reapplied on every recomposition, so mapProperties always matches this flag.
    var isSatellite by rememberSaveable { mutableStateOf(false) }
    if (isSatellite) {
        mapProperties = mapProperties.copy(mapType = MapType.SATELLITE)
    } else {
        mapProperties = mapProperties.copy(mapType = MapType.NORMAL)
    }

    // Becomes true on any touch of the map and stays true until the overlay's camera button resets
    // it. While true, the effect below stops moving the camera to the position.
    var isMapClicked by rememberSaveable { mutableStateOf(false) }

    /* -------------------- Camera state -------------------- */

    val cameraPositionState = rememberSaveable (saver = CameraPositionState.Saver) {
        // Runs only when no saved camera exists. It centres on the current position at
        // MAP_CAMERA_POSITION_ZOOM, and after that the saver restores whatever the user panned to.
        CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(
                mapState.position.toLatLng(),
                MAP_CAMERA_POSITION_ZOOM
            )
        }
    }

    /* -------------------- Camera control -------------------- */

    LaunchedEffect(mapState.position.toLatLng(), isMapClicked) {
        // The effect restarts whenever the position or the flag changes. So clearing the flag
        // through the overlay at once recentres on the latest position, and every new position fix
        // recentres while following.
        if (!isMapClicked) {
            val update = CameraUpdateFactory.newLatLngZoom(
                mapState.position.toLatLng(),
                MAP_CAMERA_POSITION_ZOOM
            )
            // Until the map reports loaded, the camera jumps without animation. After that,
            // position updates glide.
            if (isMapLoaded) {
                cameraPositionState.animate(update)
            } else {
                cameraPositionState.move(update)
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        var uiSettings by remember {
            // Zoom controls are disabled. Navigation controls come from MapControlsOverlay
            // instead.
            mutableStateOf(MapUiSettings(false, zoomControlsEnabled = false))
        }

        // Returning false leaves the event unconsumed, so the map still handles pan and zoom
        // gestures. The filter only records that the user has interacted.
        val myModifier = Modifier.pointerInteropFilter(
            onTouchEvent = {
                when (it.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_MOVE -> {
                        isMapClicked = true
                    }
                }
                false
            }
        )

        /* -------------------- Google Map -------------------- */

        GoogleMap(
            modifier = myModifier,
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = uiSettings,
            onMapLoaded = {
                isMapLoaded = true
            },
            contentPadding = WindowInsets.safeDrawing + paddingValues
        ) {
            // Drawn only after load, so markers and polylines are not added to an uninitialised
            // map.
            if (isMapLoaded) {
                TripTrack(
                    tripState = tripViewState.tripState,
                    tripPolylineList = mapState.tripPolylineList,
                    tripPosition = mapState.position,
                    moving = tripViewState.locationData.speedFloat >= 1f,
                )
            }
        }

        /* -------------------- Overlay -------------------- */

        MapControlsOverlay(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .fillMaxSize(),

            currentSpeed = tripViewState.locationData.speed,

            onMapTypeClick = { isSatellite = !isSatellite },

            isFullScreen = isFullScreen,
            onFullScreenCLick = { fullScreenChange() },

            isDefaultCameraPosition = !isMapClicked,
            onCameraCLick = { isMapClicked = false },

            tripState = tripViewState.tripState,
            tripInfo = tripViewState.tripData,

            pauseClicked = pauseClicked,
            pauseAction = pauseAction,
            resumeAction = resumeAction,
            startAction = startAction,
        )
    }
}

/* =========================================================
   Trip segments + marker
   ========================================================= */

@Composable
private fun TripTrack(
    tripState: TripState,
    tripPolylineList: ImmutableList<ImmutableList<PolylineUiState>>,
    tripPosition: ImmutableLocation,
    moving: Boolean,
) {
    // Remembered so each bitmap descriptor is created once for the lifetime of this composable.
    // The same arrow serves as both the polyline end cap and the position marker icon.
    val arrow = remember {
        BitmapDescriptorFactory.fromResource(R.drawable.arrow_icon)
    }
    val arrowCap = remember {
        CustomCap(arrow)
    }

    val tripStartIcon = remember {
        BitmapDescriptorFactory.fromResource(R.drawable.start_pin)
    }

    val density = LocalDensity.current
    // Polyline width is given in pixels, so 6.dp is converted with the current density. For
    // example, at density 2.0 the width is 12 px.
    val pathWidth = with(density) { 6.dp.toPx() }
    val round = RoundCap()

    /* ---------- Segments ---------- */

    tripPolylineList.forEachIndexed { segmentIndex, uiModelList ->
        if(segmentIndex == 0 && uiModelList.firstOrNull()?.points?.firstOrNull() != null){
            // The start pin goes at the first point of the first polyline in the first segment.
            // The surrounding check guarantees that point exists, which keeps the !! from throwing
            // on an empty list or empty points.
            Marker(
                state = MarkerState(position = uiModelList.firstOrNull()?.points?.firstOrNull()!!),
                icon = tripStartIcon,
                title = stringResource(R.string.map_and_graph_start_trip_position)
            )
        }
        // lastLine is true for just one polyline, the final one of the final segment. For example,
        // with two segments where the second holds three lines, only segmentIndex 1 with lineIndex
        // 2 qualifies. That line gets the arrow end cap unless the trip is paused.
        uiModelList.forEachIndexed { lineIndex, uiModel ->

            val lastLine =
                segmentIndex == tripPolylineList.lastIndex &&
                        lineIndex == uiModelList.lastIndex

            // Each segment may hold several polylines with their own colour. Round start caps hide
            // the joins where consecutive lines meet.
            Polyline(
                points = uiModel.points,
                color = Color(uiModel.color),
                geodesic = true,
                width = pathWidth,
                startCap = round,
                endCap =
                    if (lastLine && tripState != TripState.PAUSED) {
                        arrowCap
                    } else {
                        round
                    }
            )
        }
    }

    /* ---------- Marker ---------- */
    if (tripState == TripState.PAUSED || tripState == TripState.INITIAL) {
        // The arrow marker is shown only in the PAUSED or INITIAL states.
        val latestLocation = tripPosition.location

        // The marker is rotated to the fix's bearing only when a location exists, carries a
        // bearing and the caller reports a speed of at least 1. Otherwise rotation falls back to
        // 0.
        val rotation =
            if (
                latestLocation != null &&
                latestLocation.hasBearing() &&
                moving
            ) {
                latestLocation.bearing
            } else {
                0f
            }

        // The centre anchor makes the arrow pivot on the exact position. flat keeps the marker in
        // the map plane, so its rotation follows the map.
        Marker(
            state = rememberUpdatedMarkerState(tripPosition.toLatLng()),
            icon = arrow,
            anchor = Offset(0.5f, 0.5f),
            rotation = rotation,
            flat = true
        )
    }
}
