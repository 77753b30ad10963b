/*
 * Draws the live trip overlay on the portrait map from values captured at construction. While the
 * trip is unsaved, it moves the current-location marker and lets the camera follow the position.
 * It then draws the saved segments, and after them the live segments, adding a start pin to the
 * first one. Once the trip is saved, it only asks MapViewModel to delete it. Separately, a paused
 * or initial trip shows its heading, either as a flat arrow marker or as an arrow cap on the last
 * step.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.google_maps.presentation.models.ShowPolylineUIModel
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState

/**
 * All inputs are read-only snapshots except currentLocationStateMarker. Its position is rewritten
 * on every invocation and then reused for the stationary arrow marker.
 */
class GoogleMapPortraitMapContent(
    private val state: State<TripViewState>,
    private val currentLocationStateMarker: MarkerState,
    private val position: LatLng,
    private val isMapLoaded: Boolean,
    private val isMapClicked: Boolean,
    private val savedPolyLineOptions: List<ShowPolylineUIModel>,
    private val currentLocation: List<ShowPolylineUIModel>,
    private val mapViewModel: MapViewModel,
    private val tripViewModel: TripViewModel,
    private val positionList: List<LatLng>,
    private val coroutineScope: CoroutineScope,
    private val cameraPositionState: CameraPositionState
){

    /**
     * This must be invoked inside a GoogleMap content lambda, because Marker and Polyline from
     * maps-compose only compose there.
     */
    @Composable
    operator fun invoke(

    ) {
        if (!state.value.isSaved){
            // This is assigned during composition, so the marker moves to the newest position on
            // each recomposition before anything below draws.
            currentLocationStateMarker.position = position

            // The camera follows only once the map has loaded and while the map is not marked as
            // clicked.
            if (isMapLoaded && !isMapClicked){
                // The effect is keyed on position, so each new fix restarts it. The animation is
                // launched in the outer coroutineScope rather than the effect's own scope, so
                // restarting the effect does not cancel an animation already running.
                LaunchedEffect(position) {
                    coroutineScope.launch {
                        cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(position, 16f))
                    }
                }
            }

            if (savedPolyLineOptions.isNotEmpty()) {
                // Only a first saved segment with points gets the start pin, placed on its first
                // point. The pin also waits for isMapLoaded, while every segment's line is drawn
                // regardless.
                savedPolyLineOptions.forEachIndexed { index,  showPolylineUIModel ->
                    if (index == 0 && showPolylineUIModel.routesList.isNotEmpty()){
                        val startPositionState = MarkerState(showPolylineUIModel.routesList[index])
                        if (isMapLoaded) {
                            Marker(
                                state = startPositionState,
                                icon = BitmapDescriptorFactory.fromResource(R.drawable.start_pin),
                                title = stringResource(id = R.string.map_and_graph_start_trip_position)
                            )
                        }
                    }
                    // Each saved segment keeps its own colour, caps and width. Setting pattern to
                    // null draws a solid line, and geodesic makes the line follow the earth's
                    // curvature.
                    Polyline(
                        points = showPolylineUIModel.routesList,
                        pattern = null,
                        geodesic = true,
                        color = showPolylineUIModel.color,
                        endCap = showPolylineUIModel.endCap,
                        startCap = showPolylineUIModel.starCap,
                        width = showPolylineUIModel.lineWidth
                    )

                }
            }

            // With a single live segment, index 0 draws it and the start pin.
            if (currentLocation.isNotEmpty()) {
                // Index 0 keeps its model width; later segments are forced to width 12. For
                // example, with three live segments, index 0 uses lineWidth, index 1 uses width 12
                // with its own end cap, and index 2 uses width 12 with the arrow cap.
                currentLocation.forEachIndexed { index,  showPolylineUIModel ->
                    if (index == 0){
                        Polyline(
                            points = showPolylineUIModel.routesList,
                            pattern = null,
                            geodesic = true,
                            color = showPolylineUIModel.color,
                            endCap = showPolylineUIModel.endCap,
                            startCap = showPolylineUIModel.starCap,
                            width = showPolylineUIModel.lineWidth
                        )
                        // The pin is added here only when there are no saved segments, since
                        // otherwise the first saved segment supplies it. Unlike that pin, this one
                        // does not wait for isMapLoaded.
                        if (savedPolyLineOptions.isEmpty()){
                            val startPositionState = MarkerState(showPolylineUIModel.routesList[index])
                            Marker(
                                state = startPositionState,
                                icon = BitmapDescriptorFactory.fromResource(R.drawable.start_pin),
                                title = stringResource(id = R.string.map_and_graph_start_trip_position)
                            )
                        }
                    }else{
                        if(index == currentLocation.lastIndex) {
                            // A paused trip keeps the model's end cap, so the arrow appears at the
                            // tip only while the trip is running.
                            Polyline(
                                points = showPolylineUIModel.routesList,
                                pattern = null,
                                geodesic = true,
                                color = showPolylineUIModel.color,
                                endCap = if(state.value.isPausedTrip) {showPolylineUIModel.endCap} else {CustomCap(
                                    BitmapDescriptorFactory.fromResource(R.drawable.arrow_icon)
                                )},
                                startCap = showPolylineUIModel.starCap,
                                width = 12F
                            )
                        } else {
                            Polyline(
                                points = showPolylineUIModel.routesList,
                                pattern = null,
                                geodesic = true,
                                color = showPolylineUIModel.color,
                                endCap = showPolylineUIModel.endCap,
                                startCap = showPolylineUIModel.starCap,
                                width = 12F
                            )
                        }
                    }
                }
            }
        } else if(state.value.isSaved) {
            // A saved trip draws nothing and calls deleteTrip once when isSaved becomes true.
            LaunchedEffect(Unit) {
                mapViewModel.deleteTrip()
            }
        }

        // This check sits outside the isSaved branch, so it also runs for saved trips. It requires
        // the trip to be paused or in its initial state.
        if (state.value.isPausedTrip || state.value.initial) {
            // Nearly stationary: flat arrow marker; moving: arrow cap on an invisible last segment
            if(tripViewModel.collectAsState().value.locationData.speedFloat < 1.0F || positionList.size < 2) {
                // Reuses the marker state moved above, centred on the point and drawn flat against
                // the map surface.
                Marker(
                    state = currentLocationStateMarker,
                    anchor = Offset(0.5f, 0.5f),
                    flat = true,
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.arrow_icon)
                )
            }else {
                // Joins the second-to-last recorded point to the current position; with five
                // points in positionList, that is index 3 to position. The transparent colour
                // leaves only the arrow cap visible, so the arrow points along that final step.
                Polyline(
                    points = listOf(positionList[positionList.lastIndex - 1], position),
                    geodesic = true,
                    startCap = RoundCap(),
                    endCap = CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.arrow_icon)),
                    color = Color.Transparent,
                    width = 12F
                )
            }
        }
    }

}
