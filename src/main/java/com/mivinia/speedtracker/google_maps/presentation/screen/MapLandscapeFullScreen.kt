/*
 * Lays out a landscape full-screen trip view: a Google map with its content, a white info card,
 * three round buttons and a trip timer, all placed in one ConstraintLayout. Trip state collected
 * from TripViewModel feeds the map content and the timer, and the view model itself is handed to
 * the info card. User actions leave through the callbacks passed in, or through helper functions
 * built around the trip view model, the nav controller and the camera state. Touches on the map
 * and the locate button both report through mapIsClicked, and the caller's isMapClicked flag flows
 * back into the map content and the locate icon.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.mivinia.speedtracker.data.model.LatLngSpeed
import com.mivinia.speedtracker.google_maps.presentation.models.ShowPolylineUIModel
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import com.mivinia.speedtracker.trip.timer.TripScreenViewStateToTripTimerComponentStateMapper
import com.mivinia.speedtracker.trip.timer.TripTimerComponent
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.CoroutineScope
import org.orbitmvi.orbit.compose.collectAsState

/**
 * ExperimentalComposeUiApi is needed for pointerInteropFilter on the map; the caller owns every
 * piece of map state passed in here.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun GoogleMapLandscapeFully(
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
    navController : NavController,
    positionList : MutableList<LatLng>,
    isMapTypeChanged : (MapType) -> (Unit),
    fullScreenChange : () -> (Unit),
    mapIsClicked : (Boolean) -> (Unit),
    isMapClicked : Boolean,
) {
    // A fresh mapper is built on each composition; it turns the trip state into the timer
    // component's own state further down.
    val mapTripTimerModel = TripScreenViewStateToTripTimerComponentStateMapper()
    // Orbit exposes the view model's state as Compose State, so each read of state.value below
    // recomposes this screen when the trip state changes.
    val state = tripViewModel.collectAsState()

    val systemUiController = rememberSystemUiController()

    // Runs on every composition of this function, so the status bar is hidden each time the screen
    // is drawn.
    systemUiController.setStatusBarVisible(false)

        ConstraintLayout(
            modifier = Modifier
        ) {
            // Five refs, each bound by constrainAs below; the map itself takes no ref and is
            // placed by the layout's defaults.
            val (infoCardRef, tripTimerComponent, mapTypeButton, locateButton, fullScreenButton) = createRefs()

            // Raw touch events on the map go through mapTouchHandler, which receives mapIsClicked
            // so it can tell the caller the map was touched.
            GoogleMap(
                modifier = Modifier
                    .pointerInteropFilter(onTouchEvent = mapTouchHandler(mapIsClicked)),
                cameraPositionState = cameraPositionState,
                properties = mapProperties,
                uiSettings = uiSettings,
                onMapLoaded = onMapLoaded,

                ) {
                // The caller's isMapClicked flag is passed through as isClicked, together with the
                // live trip state and the camera state.
                GoogleMapContent(
                    currentLocationStateMarker = currentLocationStateMarker,
                    position = position,
                    state = state,
                    isMapLoaded = isMapLoaded,
                    isClicked = isMapClicked,
                    savedPolyLineOptions = savedPolyLineOptions,
                    currentLocation = currentLocation,
                    tripViewModel = tripViewModel,
                    positionList = positionList,
                    coroutineScope = coroutineScope,
                    cameraPositionState = cameraPositionState

                )
            }

        // Padding comes before size and background, so the card takes up 172 by 100 dp (16 + 156,
        // 24 + 76) while the white rounded shape covers only the inner 156 by 76 dp.
        ConstraintLayout(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp)
                .height(76.dp)
                .width(156.dp)
                .background(
                    Color.White,
                    shape = RoundedCornerShape(12.dp)
                )
                .constrainAs(infoCardRef, infoCardConstraints)
        ) {

            // The whole view model is handed over rather than a state snapshot.
            InfoCardLayout(tripViewModel)
        }

            /*** Full Screen Icon ***/
            IconButton(
                onClick = fullScreenChange,
                modifier = Modifier
                    .padding(start = 16.dp, bottom = 24.dp)
                    .clip(CircleShape)
                    .height(52.dp)
                    .width(52.dp)
                    .constrainAs(fullScreenButton, fullScreenButtonConstraints(infoCardRef)),


                colors = IconButtonDefaults
                    .iconButtonColors(
                        SpeedTrackerTheme.colors.primary
                    )
            )
            {
               // The button's padding sits outside the clip, so its footprint is 68 by 76 dp
               // around a 52 dp circle.
               FullScreenIcon()
            }

            /*** Map Type Selection ***/

            IconButton(
                onClick = {
                    mapTypeToggle(mapProperties,isMapTypeChanged)
                },
                modifier = Modifier
                    .clip(CircleShape)
                    .height(52.dp)
                    .width(52.dp)
                    .constrainAs(mapTypeButton, mapTypeButtonConstraints),

                colors = IconButtonDefaults
                    .iconButtonColors(
                        SpeedTrackerTheme.colors.primary
                    )
            )
            {
                // Clicks pass the current mapProperties to mapTypeToggle, which gets
                // isMapTypeChanged to report the chosen MapType.
                MapTypeIcon()
            }

            /*** Locate Button ***/
            IconButton(
                onClick = locateClick(mapIsClicked,coroutineScope,cameraPositionState,position),
                modifier = Modifier
                    .clip(CircleShape)
                    .height(52.dp)
                    .width(52.dp)
                    .constrainAs(locateButton, locateButtonConstraints(mapTypeButton)),

                colors = IconButtonDefaults
                    .iconButtonColors(
                        SpeedTrackerTheme.colors.primary
                    )
            )
            {
                // The icon takes the same isMapClicked flag that goes to the map content. The
                // click handler for this button is built by locateClick from the current position,
                // camera state and scope on each composition.
                LocateIcon(isMapClicked)
            }

            // The arguments after modifier are positional: the mapped timer state, the raw trip
            // data, then start, pause, stop and navigate callbacks. The navigate callback gets the
            // State holder itself rather than its current value.
            TripTimerComponent(
                modifier = Modifier
                    .constrainAs(tripTimerComponent, tripTimerConstraints)
                    .padding(end = 15.dp),
                mapTripTimerModel.map(state.value),
                state.value.tripData,
                tripTimerStart(tripViewModel),
                tripTimerPause(tripViewModel),
                tripTimerStop(tripViewModel),
                tripTimerNavigate(navController,state)
            )
        }

}
