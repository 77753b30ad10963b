/*
 * Shows one trip's route map and graphs, in a portrait or landscape layout chosen from the device
 * orientation. It asks the view model to load the route by its identifier, then reads
 * mapGraphUiState from the view model's collected state. Each time the track bounds change, the
 * camera moves to fit them, and zoom changes go back to the view model. Toggles for map type, open
 * cards and the stat menu live in saveable local state, and callbacks passed to the layout flip
 * them. Track-stat and point-index selections are forwarded to the view model, and a wake lock is
 * held while the screen is in composition.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.toLatLngBounds
import com.mivinia.speedtracker.utils.removeWakeLock
import com.mivinia.speedtracker.utils.startWakeLock
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import org.orbitmvi.orbit.compose.collectAsState

@SuppressLint("ConfigurationScreenWidthHeight")
@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
fun MapAndGraphScreen(
    tripLogViewModel: TripLogViewModel,
    data: RouteDataInfoUiModel,
    onCloseClick: () -> Unit,
    redrawAllowed: Boolean,
) {
    // Read on every composition, so a rotation switches the layout chosen below.
    val configuration = LocalConfiguration.current

    // Store opened/closed graph card states
    var isTrackMapOpen by rememberSaveable { mutableStateOf(false) }
    // rememberSaveable keeps these card states across a configuration change, so an open card
    // stays open after rotating.
    var isAltitudeOpen by rememberSaveable { mutableStateOf(false) }

    // Created once, with no key, since these settings never change: the compass and zoom buttons
    // are hidden.
    val mapUiSettings by remember {
        mutableStateOf(
            MapUiSettings(
                compassEnabled = false,
                zoomControlsEnabled = false,
            )
        )
    }
    // Kept as a state object rather than a delegate, so the map type branch below can assign
    // .value.
    val mapProperties  = remember {
        mutableStateOf(
            MapProperties(
                mapType = MapType.NORMAL
            )
        )
    }

    // Reading .value subscribes this composable, so it recomposes whenever the view model's state
    // changes.
    val mapGraphUiState =
        tripLogViewModel.collectAsState().value.mapGraphUiState

    // Keyed on the identifier, so the load runs again only when a different route is shown.
    LaunchedEffect(data.identifier) {
        tripLogViewModel.onLaunched(data.identifier)
    }

    // Flipped by isMapTypeChanged from either layout, then turned into map properties on each
    // composition.
    var isSatellite by rememberSaveable { mutableStateOf(false) }
    if (isSatellite) {
        mapProperties.value = MapProperties(
            mapType = MapType.SATELLITE
        )
    } else {
        mapProperties.value = MapProperties(
            mapType = MapType.NORMAL
        )
    }

    val cameraPositionState = rememberCameraPositionState()

    // Restarts whenever the bounds change, moving the camera at once to fit the track, with 200
    // pixels of padding around it.
    LaunchedEffect(
        key1 = mapGraphUiState.trackBoundsUiState,
        block = {
            // Set map region according to new bounds
            val cu = CameraUpdateFactory.newLatLngBounds(
                mapGraphUiState.trackBoundsUiState.toLatLngBounds(),
                200,
            )
            cameraPositionState.move(cu)
        }
    )

    // Runs when the lifecycle reaches resumed, and again whenever the zoom key changes while
    // resumed. Each run reports the current zoom.
    LifecycleResumeEffect(cameraPositionState.position.zoom) {
        tripLogViewModel.onZoomChanged(
            cameraPositionState.position.zoom
        )
        // Left empty because reporting the zoom needs no cleanup on pause.
        onPauseOrDispose {}
    }

    val context = LocalContext.current

    // The constant key starts the wake lock only once, when the screen enters composition. It is
    // released when the screen leaves composition.
    DisposableEffect(true) {
        startWakeLock(context)
        onDispose {
            // Allow the screen to turn off
            removeWakeLock()
        }
    }

    var isStatMenuExpanded by rememberSaveable { mutableStateOf(false) }

    // Any orientation other than portrait falls to the landscape layout. Both layouts receive the
    // same state and callbacks.
    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        // Portrait mode
        MapAndGraphPortraitScreen(
            uiSettings = mapUiSettings,
            mapProperties = mapProperties.value,
            onMapLoaded = { },
            isMapTypeChanged = { isSatellite = !isSatellite },
            cameraPositionState = cameraPositionState,
            mapIsExpanded = isStatMenuExpanded,
            isMapClicked = isTrackMapOpen,
            upperValuesAreVisible = isAltitudeOpen,
            isUpperValuesClicked = { isAltitudeOpen = !isAltitudeOpen },
            mapGraphUiState = mapGraphUiState,
            mapIsClicked = { isTrackMapOpen = it },
            onTrackStatTypeClick = { legIndex ->
                tripLogViewModel.onTrackStatChanged(legIndex)
            },
            onCurrentPointIndexChanged = { newIndex ->
                tripLogViewModel.onNewIndex(newIndex)
            },
            onCloseClick = onCloseClick,
            expandOrContractScreen = { isStatMenuExpanded = it },
            redrawAllowed = redrawAllowed,
        )
    } else {
        // Landscape mode
        MapAndGraphLandscapeScreen(
            uiSettings = mapUiSettings,
            mapProperties = mapProperties.value,
            onMapLoaded = { },
            isMapTypeChanged = { isSatellite = !isSatellite },
            cameraPositionState = cameraPositionState,
            mapIsExpanded = isStatMenuExpanded,
            isMapClicked = isTrackMapOpen,
            upperValuesAreVisible = isAltitudeOpen,
            isUpperValuesClicked = { isAltitudeOpen = !isAltitudeOpen },
            mapGraphUiState = mapGraphUiState,
            mapIsClicked = { openStatus -> isTrackMapOpen = openStatus },
            onTrackStatTypeClick = { legIndex ->
                tripLogViewModel.onTrackStatChanged(legIndex)
            },
            onCurrentPointIndexChanged = { newIndex ->
                tripLogViewModel.onNewIndex(newIndex)
            },
            onCloseClick = onCloseClick,
            expandOrContractScreen = { isStatMenuExpanded = it },
            redrawAllowed = redrawAllowed,
        )
    }
}
