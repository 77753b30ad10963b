/*
 * Lays out the portrait map screen: a Google map with overlay content, a white badge at the
 * top-left, a map type button at the top-right, a location button and a full-screen button on one
 * row, and the trip timer centred at the bottom. Trip state is collected once here from
 * tripViewModel and passed to the overlay, the timer and the details action, so each new state
 * recomposes all three. Touches on the map go up through mapIsClicked, and the caller's
 * isMapClicked comes back in for the overlay and the location icon. Button clicks go to helper
 * functions together with the callbacks and state handed to this composable.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerState

import kotlinx.coroutines.CoroutineScope

import org.orbitmvi.orbit.compose.collectAsState

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GoogleMapPortrait(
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
    positionList: List<LatLng>,
    isMapTYpeChanged: (MapType) -> Unit,
    navController: NavController,
    fullScreenChange: () -> Unit,
    isFullScreen: Boolean,
    mapIsClicked: (Boolean) -> Unit,
    isMapClicked: Boolean,
) {
    // Builds a new mapper object on each recomposition; it turns the collected trip state into the
    // timer component's state.
    val tripTimerMapper = TripScreenViewStateToTripTimerComponentStateMapper()
    // Subscribes to the view model's Orbit state. The delegated read makes this composable
    // recompose whenever a new state is emitted.
    val state by tripViewModel.collectAsState()
    // The outer layout uses this bare Modifier as it is. The map extends the same value with its
    // touch filter, so the filter applies to the map alone.
    val modifier = Modifier
    ConstraintLayout(modifier = modifier) {
        // Each reference is attached to one child: mapRef to the map type button, pauseChangeRef
        // to the badge, myLocationRef and fullScreenRef to their buttons, and startTripRef to the
        // trip timer. The GoogleMap has no constraints, so ConstraintLayout places it at its
        // top-left.
        val (mapRef, startTripRef, myLocationRef, pauseChangeRef, fullScreenRef) = createRefs()
        
        // The location button gets the same cameraPositionState, so it can move this map's camera.
        // The overlay receives the collected state, the path lists and the coroutine scope.
        GoogleMap(
            modifier = modifier
                // Report map drags to the caller without consuming the touch
                .pointerInteropFilter(
                    onTouchEvent = {
                        when (it.action) {
                            // Returning false leaves the gesture, moves included, for the map to
                            // pan or zoom, so only the down event reaches this filter; a drag is
                            // reported when it begins, as on the live map tab (TripDataMap).
                            MotionEvent.ACTION_DOWN,
                            MotionEvent.ACTION_MOVE -> mapIsClicked.invoke(true)
                        }
                        false
                    }
                ),
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = uiSettings,
            onMapLoaded = onMapLoaded,
            content = {
                mapOverlay(
                    state = state,
                    currentLocationStateMarker = currentLocationStateMarker,
                    position = position,
                    isMapLoaded = isMapLoaded,
                    isMapClicked = isMapClicked,
                    savedPolyLineOptions = savedPolyLineOptions,
                    currentLocation = currentLocation,
                    mapViewModel = mapViewModel,
                    tripViewModel = tripViewModel,
                    positionList = positionList,
                    coroutineScope = coroutineScope,
                    cameraPositionState = cameraPositionState
                )
            }
        )

        // Google Map Badge
        ConstraintLayout(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp)
                .height(76.dp)
                .width(156.dp)
                .background(
                    Color.White,
                    shape = RoundedCornerShape(12.dp)
                )
                .constrainAs(pauseChangeRef) {
                    // Padding comes before the size modifiers, so the badge takes 172 by 100 dp.
                    // Its white rounded 156 by 76 dp card sits 16 dp in from the left and 24 dp
                    // down from the top.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        ) {
            // The badge receives the view model itself, not the state collected above.
            MapBadge(tripViewModel)
        }

        // Map Type Button
        IconButton(
            modifier = Modifier
                .padding(top = 24.dp, end = 16.dp)
                .clip(shape = CircleShape)
                .height(52.dp)
                .width(52.dp)
                .constrainAs(mapRef) {
                    // Padding comes before clip and size, so the circle is 52 dp across. It sits
                    // 24 dp below the top and 16 dp in from the right, inside a 68 by 76 dp box.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
            onClick = { mapTypeToggle(mapProperties, isMapTYpeChanged) },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary
            ),
            content = { mapButtonIcon() },
        )

        // My Location Button
        IconButton(
            modifier = Modifier
                .padding(end = 16.dp, bottom = 24.dp)
                .clip(shape = CircleShape)
                .height(52.dp)
                .width(52.dp)
                .constrainAs(myLocationRef) {
                    // This ties the button to the timer's top edge. With 24 dp of bottom padding,
                    // the circle floats 24 dp above the timer whatever height the timer takes.
                    bottom.linkTo(startTripRef.top)
                    end.linkTo(parent.end)
                },
            onClick = {
                myLocationClick(
                    mapIsClicked,
                    coroutineScope,
                    cameraPositionState,
                    position
                )
            },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary
            ),
            content = { mapClickIcon(isMapClicked) },
        )

        // Full Screen Button
        IconButton(
            modifier = Modifier
                .padding(start = 16.dp, bottom = 24.dp)
                .clip(shape = CircleShape)
                .height(52.dp)
                .width(52.dp)
                .constrainAs(fullScreenRef) {
                    // This button is aligned with the location button's bottom edge, and both have
                    // 24 dp of bottom padding. The two circles therefore share one row, 16 dp in
                    // from opposite edges.
                    bottom.linkTo(myLocationRef.bottom)
                    start.linkTo(parent.start)
                },
            onClick = { fullScreenClick(fullScreenChange) },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary
            ),
            content = {
                fullScreenIcon(isFullScreen)
            },
        )
        // The timer is pinned bottom-centre, and padding after constrainAs insets its content by 4
        // dp on each side. The details action gets the state value read in this composition along
        // with the NavController.
        TripTimerComponent(
            modifier = Modifier
                .constrainAs(
                    startTripRef,
                    constrainBlock = {
                        this.bottom.linkTo(parent.bottom)
                        this.centerHorizontallyTo(parent)
                    }
                )
                .padding(horizontal = 4.dp),
            screenState = tripTimerMapper.map((state)),
            tripModel = state.tripData,
            onStartClick = { tripStartClick(tripViewModel) },
            onStopClick = { tripStopClick(tripViewModel) },
            onResetClick = { tripResetClick(tripViewModel) },
            onDetailClick = { tripDetailsClick(navController, state) }
        )
    }
}
