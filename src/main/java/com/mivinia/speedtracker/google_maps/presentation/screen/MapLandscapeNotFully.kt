/*
 * Draws the landscape, non-fullscreen map screen: a Google map with a white card in the top-start
 * corner, a round full-screen toggle in the bottom-start corner and the trip timer in the
 * bottom-end corner. Trip state is read from the trip view model and used in two places: it drives
 * the map's markers and polylines, and it is mapped into the timer's display state. Touch events
 * on the map are sent to the caller through mapIsClicked. The full-screen toggle is reported
 * through fullScreenChange. Start, stop and reset from the timer go straight to the trip view
 * model.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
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
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.CoroutineScope
import org.orbitmvi.orbit.compose.collectAsState

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun GoogleMapLandscapeNotFully(
    cameraPositionState: CameraPositionState,
    mapProperties: MapProperties,
    uiSettings: MapUiSettings,
    onMapLoaded: () -> Unit,
    currentLocationStateMarker: MarkerState,
    isMapLoaded: Boolean,
    position: LatLng,
    coroutineScope: CoroutineScope,
    savedPolyLineOptions: List<ShowPolylineUIModel>,
    currentLocation: List<ShowPolylineUIModel>,
    tripViewModel: TripViewModel,
    mapViewModel: MapViewModel,
    navController: NavController,
    positionList: List<LatLng>,
    fullScreenChange: () -> Unit,
    mapIsClicked: (Boolean) -> Unit,
    isMapClicked: Boolean,
) {
    // Converts the trip view state into the timer component's own state; it is used only when the
    // timer's state argument is built below.
    val mapper = TripScreenViewStateToTripTimerComponentStateMapper()
    // Subscribes to the trip view model's state, so any state change recomposes this screen,
    // including the map content and the timer.
    val state by tripViewModel.collectAsState()
    val systemUiController = rememberSystemUiController()
    // This runs in the composition body, so the status bar is hidden again on every recomposition,
    // not just once.
    systemUiController.isStatusBarVisible = false

    ConstraintLayout {
        // The GoogleMap gets no constrainAs, so ConstraintLayout places it at the parent's
        // top-start. The `map` reference is attached to the card instead.
        val (map, tripTimerBoard, fullScreenButton) = createRefs()

        // pointerInteropFilter hands each raw MotionEvent to mapIsClickedFilter. The Boolean it
        // returns decides whether the event is consumed or passed on to the map's own gestures.
        GoogleMap(
            modifier = Modifier
                .pointerInteropFilter { event ->
                    mapIsClickedFilter(mapIsClicked = mapIsClicked, event = event)
                },
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = uiSettings,
            onMapLoaded = onMapLoaded,
            content = {
                mapContent(
                    currentLocationStateMarker,
                    position,
                    state,
                    isMapLoaded,
                    isMapClicked,
                    savedPolyLineOptions,
                    currentLocation,
                    tripViewModel,
                    positionList,
                    coroutineScope,
                    cameraPositionState
                )
            }
        )
// Card
        ConstraintLayout(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp)
                .height(76.dp)
                .width(156.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(12.dp)
                )
                .constrainAs(map) {
                    // Pins the card to the parent's top-start corner, with 16dp start and 24dp top
                    // padding added outside its 156 by 76dp white box.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        ) {
            val (settingsIcon, settingsText, navigateToSettingsIcon) = createRefs()
        }
// Full Screen Button
        IconButton(
            modifier = Modifier
                .padding(start = 16.dp, bottom = 24.dp)
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp)
                .constrainAs(fullScreenButton) {
                    // The button's start follows the card's start, because the card holds the
                    // `map` reference. Its bottom sits on the parent's bottom, and the padding
                    // adds 16dp at the start and 24dp at the bottom.
                    start.linkTo(map.start)
                    bottom.linkTo(parent.bottom)
                },
            onClick = { fullScreenChange() },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary
            ),
            content = {
                fullScreenIcon()
            },
        )
// Trip timer
        TripTimerComponent(
            modifier = Modifier
                .constrainAs(tripTimerBoard) {
                    // Anchors the timer to the parent's bottom-end corner. The 15dp end padding
                    // comes after constrainAs, so it is applied inside the constrained bounds.
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .padding(end = 15.dp),
            state = mapper.map(state),
            tripData = state.tripData,
            onStart = { tripViewModel.startTrip() },
            onStop = { tripViewModel.stopTrip() },
            onReset = { tripViewModel.resetTrip() },
            onNavigate = tripNavigation(navController = navController, state = state)
        )
    }
}
