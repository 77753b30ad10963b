/*
 * Draws the trip layer of a map screen. It moves the current-location marker and has the camera
 * follow the position. It draws saved and live route segments as polylines with a start pin, and
 * shows a direction arrow when the trip is paused or in its initial state. All inputs are fixed in
 * the constructor and read on each call to invoke, so fresh values need a new instance. The marker
 * state passed in is shared by the position update at the top and the arrow marker at the end.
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

internal class MapLandscapeFullScreenContent(
    private val currentLocationStateMarker: MarkerState,
    private val position: LatLng,
    private val state: State<TripViewState>,
    private val isMapLoaded: Boolean,
    private val isMapClicked: Boolean,
    private val savedPolyLineOptions: List<ShowPolylineUIModel>,
    private val currentLocation: List<ShowPolylineUIModel>,
    private val tripViewModel: TripViewModel,
    private val positionList: List<LatLng>,
    private val coroutineScope: CoroutineScope,
    private val cameraPositionState: CameraPositionState
) {
    @Composable
    operator fun invoke() {
        // This runs on every recomposition, so the arrow marker at the end, which shares this
        // state, sits at the latest position.
        currentLocationStateMarker.position = position
        // Saved trips skip camera following and route drawing, but the paused or initial arrow
        // below can still appear.
        if (!(state.value.isSaved)) {
            // Following stops once isMapClicked is true.
            if (isMapLoaded && !isMapClicked) {
                // Keep the camera following the current position
                LaunchedEffect(position) {
                    // The animation runs in the outer scope, so a restart of this effect on the
                    // next position change does not cancel it.
                    coroutineScope.launch {
                        cameraPositionState.animate(CameraUpdateFactory.newLatLng(position))
                    }
                }
            }

            if (savedPolyLineOptions.isNotEmpty()) {
                savedPolyLineOptions.forEachIndexed { i: Int, savedPolyLineOption: ShowPolylineUIModel ->

                    if (i == 0 && savedPolyLineOption.routesList.isNotEmpty()) {
                        // Because i is 0 here, routesList[i] is the first point: for [A, B, C] the
                        // pin goes at A.
                        val startTripMarker = MarkerState(
                            position = savedPolyLineOption.routesList[i]
                        )
                        // The start pin waits for the map to load, but the polylines below are
                        // drawn without that check.
                        if (isMapLoaded) {
                            Marker(
                                state = startTripMarker,
                                icon = BitmapDescriptorFactory.fromResource(R.drawable.start_pin),
                                title = stringResource(R.string.map_and_graph_start_trip_position),
                            )
                        }
                    }

                    Polyline(
                        points = savedPolyLineOption.routesList,
                        color = savedPolyLineOption.color,
                        endCap = savedPolyLineOption.endCap,
                        geodesic = true,
                        startCap = savedPolyLineOption.starCap,
                        width = savedPolyLineOption.lineWidth
                    )
                }
            }

            // With a single segment, index 0 is also lastIndex and the first branch draws it.
            if (currentLocation.isNotEmpty()) {
                currentLocation.forEachIndexed { i: Int, polylineOption: ShowPolylineUIModel ->
                    when (i) {
                        0 -> {
                            // Only this branch uses the model's lineWidth; the other live segments
                            // use a fixed width of 12.
                            Polyline(
                                points = (currentLocation[i].routesList),
                                color = currentLocation[i].color,
                                endCap = currentLocation[i].endCap,
                                geodesic = true,
                                startCap = currentLocation[i].starCap,
                                width = currentLocation[i].lineWidth
                            )


                            // The live start pin appears only when there are no saved segments,
                            // since otherwise the saved-segment pin already marks the start.
                            if (savedPolyLineOptions.isEmpty()) {
                                var firstPin = MarkerState(
                                    position = currentLocation[i].routesList[i]
                                )
                                Marker(
                                    state = firstPin,
                                    icon = BitmapDescriptorFactory.fromResource(R.drawable.start_pin),
                                    title = stringResource(R.string.map_and_graph_start_trip_position)
                                )
                            }
                        }

                        // With three segments, index 0 takes the first branch, index 2 this one
                        // and index 1 the else branch. The arrow cap marks the moving head, and a
                        // paused trip shows the model's plain cap instead.
                        currentLocation.lastIndex -> {
                            Polyline(
                                points = (currentLocation[i].routesList),
                                color = currentLocation[i].color,
                                endCap = if (state.value.isPausedTrip) currentLocation[i].endCap else CustomCap(
                                    BitmapDescriptorFactory.fromResource(
                                        R.drawable.arrow_icon
                                    )
                                ),
                                geodesic = true,
                                startCap = currentLocation[i].starCap,
                                width = 12f
                            )
                        }
                        else -> {
                            Polyline(
                                points = (currentLocation[i].routesList),
                                color = currentLocation[i].color,
                                endCap = currentLocation[i].endCap,
                                geodesic = true,
                                startCap = currentLocation[i].starCap,
                                width = 12f
                            )
                        }

                    }

                }
            }
        }


        if (state.value.isPausedTrip || state.value.initial) {
            // Speed comes from the view model's collected state. Below 1.0, or with fewer than two
            // recorded points, there is no line to give a heading, so a centered flat marker is
            // shown instead. The size check also keeps lastIndex - 1 in range below.
            if (tripViewModel.collectAsState().value.locationData.speedFloat < 1.0f || positionList.size < 2) {
                // No rotation is set, so the icon shows in its drawn orientation. The 0.5 anchor
                // centers it on the position.
                Marker(
                    state = currentLocationStateMarker,
                    anchor = Offset(0.5f, 0.5f),
                    flat = true,
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.arrow_icon)
                )
            } else {
                // This transparent line from the second-to-last recorded point to the current
                // position is drawn only for its arrow end cap, which the map turns along the
                // line. With positionList [P1, P2, P3], the points are [P2, position].
                Polyline(
                    points = listOf(
                        positionList[(positionList.lastIndex) - 1],
                        position
                    ),
                    color = Color.Transparent,
                    endCap = CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.arrow_icon)),
                    geodesic = true,
                    startCap = RoundCap(),
                    width = 12f
                )

            }

        }
    }
}
