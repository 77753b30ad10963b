/*
 * Chooses which of two landscape map layouts to compose, using the full-screen flag and the screen
 * height in dp. It keeps no state of its own and passes each parameter unchanged to the chosen
 * layout. The compact layout takes fewer inputs: it does not get the modifier, the current data
 * location or the map type callback. The click callback and the click flag are passed under the
 * child's names isMapClicked and isGoogleMapClicked respectively.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.mivinia.speedtracker.data.model.LatLngSpeed
import com.mivinia.speedtracker.google_maps.presentation.models.ShowPolylineUIModel
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.CoroutineScope

/**
 * The height comes from LocalConfiguration, so a configuration change that alters it recomposes
 * this function and can switch layouts without any call from the caller. Both tests use
 * less-than-or-equal, so a height exactly on a threshold gets the compact layout.
 */
@Composable
fun GoogleMapLandscape(
    modifier: Modifier,
    cameraPositionState: CameraPositionState,
    mapProperties: MapProperties,
    uiSettings: MapUiSettings,
    onMapLoaded: () -> Unit,
    currentLocationStateMarker: MarkerState,
    isMapLoaded: Boolean,
    position: LatLng,
    coroutineScope: CoroutineScope,
    currentDataLocation: LatLngSpeed,
    savedPolyLineOptions: List<ShowPolylineUIModel>,
    currentLocation: List<ShowPolylineUIModel>,
    tripViewModel: TripViewModel,
    mapViewModel: MapViewModel,
    navController: NavController,
    positionList: List<LatLng>,
    isMapTypeChanged: (MapType) -> Unit,
    fullScreenChange: () -> Unit,
    isFullScreen: Boolean,
    mapIsClicked: (Boolean) -> Unit,
    isMapClicked: Boolean
) {

    // Screens up to the height threshold get the compact layout
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // Full-screen mode uses a lower height threshold than windowed mode. For a screen 400dp tall,
    // full-screen gives 400 > 318, so the full layout, while windowed gives 400 ≤ 462, so the
    // compact one.
    if (isFullScreen) {
        // While full-screen, only screens 318dp tall or shorter stay compact.
        if (screenHeight <= 318.dp) {
            // The caller's modifier is not passed here, so sizing or padding the caller sets does
            // not reach this layout.
            GoogleMapLandscapeNotFully(
                cameraPositionState = cameraPositionState,
                mapProperties = mapProperties,
                uiSettings = uiSettings,
                onMapLoaded = onMapLoaded,
                currentLocationStateMarker = currentLocationStateMarker,
                isMapLoaded = isMapLoaded,
                position = position,
                coroutineScope = coroutineScope,
                savedPolyLineOptions = savedPolyLineOptions,
                currentLocation = currentLocation,
                tripViewModel = tripViewModel,
                mapViewModel = mapViewModel,
                navController = navController,
                positionList = positionList,
                fullScreenChange = fullScreenChange,
                isMapClicked = mapIsClicked,
                isGoogleMapClicked = isMapClicked,
            )
        } else {
            // The full layout gets every input, including currentDataLocation and
            // isMapTypeChanged.
            GoogleMapLandscapeFully(
                modifier = modifier,
                cameraPositionState = cameraPositionState,
                mapProperties = mapProperties,
                uiSettings = uiSettings,
                onMapLoaded = onMapLoaded,
                currentLocationStateMarker = currentLocationStateMarker,
                isMapLoaded = isMapLoaded,
                position = position,
                coroutineScope = coroutineScope,
                currentDataLocation = currentDataLocation,
                savedPolyLineOptions = savedPolyLineOptions,
                currentLocation = currentLocation,
                tripViewModel = tripViewModel,
                mapViewModel = mapViewModel,
                navController = navController,
                positionList = positionList,
                isMapTypeChanged = isMapTypeChanged,
                fullScreenChange = fullScreenChange,
                isMapClicked = mapIsClicked,
                isGoogleMapClicked = isMapClicked,
            )
        }
    } else {
        // Windowed mode needs more than 462dp of height for the full layout. Any height from 319dp
        // to 462dp therefore switches layouts when full-screen is toggled.
        if (screenHeight <= 462.dp) {
            // This call matches the compact call in the full-screen branch argument for argument,
            // so a change to one must be copied to the other to keep both modes alike.
            GoogleMapLandscapeNotFully(
                cameraPositionState = cameraPositionState,
                mapProperties = mapProperties,
                uiSettings = uiSettings,
                onMapLoaded = onMapLoaded,
                currentLocationStateMarker = currentLocationStateMarker,
                isMapLoaded = isMapLoaded,
                position = position,
                coroutineScope = coroutineScope,
                savedPolyLineOptions = savedPolyLineOptions,
                currentLocation = currentLocation,
                tripViewModel = tripViewModel,
                mapViewModel = mapViewModel,
                navController = navController,
                positionList = positionList,
                fullScreenChange = fullScreenChange,
                isMapClicked = mapIsClicked,
                isGoogleMapClicked = isMapClicked,
            )
        } else {
            // This call also matches its full-screen counterpart exactly. Only the height test
            // that leads to it differs.
            GoogleMapLandscapeFully(
                modifier = modifier,
                cameraPositionState = cameraPositionState,
                mapProperties = mapProperties,
                uiSettings = uiSettings,
                onMapLoaded = onMapLoaded,
                currentLocationStateMarker = currentLocationStateMarker,
                isMapLoaded = isMapLoaded,
                position = position,
                coroutineScope = coroutineScope,
                currentDataLocation = currentDataLocation,
                savedPolyLineOptions = savedPolyLineOptions,
                currentLocation = currentLocation,
                tripViewModel = tripViewModel,
                mapViewModel = mapViewModel,
                navController = navController,
                positionList = positionList,
                isMapTypeChanged = isMapTypeChanged,
                fullScreenChange = fullScreenChange,
                isMapClicked = mapIsClicked,
                isGoogleMapClicked = isMapClicked,
            )
        }
    }
}
