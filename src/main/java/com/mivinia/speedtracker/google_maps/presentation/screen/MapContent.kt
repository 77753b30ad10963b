/*
 * Draws the trip onto a Google Map with maps-compose Marker and Polyline calls, driven by
 * TripViewState. Each recomposition moves currentPositionMarker to the latest position. While the
 * trip is unsaved, it also pans the camera, draws the saved segments and then the live segments,
 * and places at most one start pin. When the trip is paused or initial, it adds a direction
 * indicator at the current position: either a flat arrow marker or an arrowhead on an invisible
 * line.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.google_maps.presentation.models.ShowPolylineUIModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource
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

@Composable
internal fun MapContent(
    currentPositionMarker: MarkerState,
    currentPositionLatLong: LatLng,
    tripViewState: State<TripViewState>,
    isMapLoaded: Boolean,
    isMapClicked: Boolean,
    savedPolyLineOptions: List<ShowPolylineUIModel>,
    currentLocationPolyLine: List<ShowPolylineUIModel>,
    tripViewModel: TripViewModel,
    lastLatLong: List<LatLng>,
    coroutineScope: CoroutineScope,
    cameraPositionState: CameraPositionState
) {
    // This is assigned on every recomposition, so the arrow marker drawn below sits at the latest
    // position.
    currentPositionMarker.position = currentPositionLatLong
    // A saved trip skips camera following and all route drawing; only the paused or initial
    // indicator below can still appear.
    if (tripViewState.value.isSaved.not()) {
        // After the map has been clicked, the camera stops following the position.
        if (isMapLoaded && isMapClicked.not()) {
            // The effect restarts on each new position, and the animation runs in the outer scope,
            // so a restart of the effect does not cancel it.
            LaunchedEffect(currentPositionLatLong) {
                /* Camera follows Current Location*/
                coroutineScope.launch {
                    cameraPositionState.animate(CameraUpdateFactory.newLatLng(currentPositionLatLong))
                }
            }
        }
        // An empty list becomes null and draws nothing; otherwise each saved segment is drawn with
        // its own stored width, colour and caps.
        savedPolyLineOptions.ifEmpty { null }?.forEachIndexed { index, poly ->
            if (index == 0 && poly.routesList.isNotEmpty()) {
                // Only the first saved segment that has points gets the start pin, placed at its
                // first point and drawn only once the map has loaded.
                MarkerState(poly.routesList[index]).also {
                    if (isMapLoaded) Marker(
                        state = it, icon = fromResource(R.drawable.start_pin),
                        draggable = false, title = stringResource(R.string.map_and_graph_start_trip_position)
                    )
                }
            }
            Polyline(
                points = poly.routesList,
                width = poly.lineWidth,
                color = poly.color,
                endCap = poly.endCap,
                geodesic = true,
                startCap = poly.starCap
            )
        }
        // With a single segment, index 0 is also lastIndex and the first branch draws it.
        if (currentLocationPolyLine.isNotEmpty()) {
            // For three segments, index 0 keeps its stored style, and index 2 is 12 wide with an
            // arrow end cap unless the trip is paused. Index 1 is 12 wide with its stored caps.
            currentLocationPolyLine.forEachIndexed { index, _ ->
                when (index) {
                    0 -> {
                        Polyline(
                            points = currentLocationPolyLine[index].routesList,
                            width = currentLocationPolyLine[index].lineWidth,
                            color = currentLocationPolyLine[index].color,
                            endCap = currentLocationPolyLine[index].endCap,
                            geodesic = true,
                            startCap = currentLocationPolyLine[index].starCap
                        )
                        // The live track gets a start pin only when there are no saved segments.
                        // This needs the first live segment to hold at least one point.
                        if (savedPolyLineOptions.isEmpty()) {
                            MarkerState(currentLocationPolyLine[index].routesList[index]).also {
                                Marker(
                                    state = it, icon = fromResource(R.drawable.start_pin),
                                    draggable = false, title = stringResource(R.string.map_and_graph_start_trip_position)
                                )
                            }
                        }
                    }
                    currentLocationPolyLine.lastIndex -> {
                        Polyline(
                            points = currentLocationPolyLine[index].routesList,
                            width = 12f,
                            color = currentLocationPolyLine[index].color,
                            endCap = if (tripViewState.value.isPausedTrip) currentLocationPolyLine[index].endCap else CustomCap(
                                fromResource(R.drawable.arrow_icon)
                            ),
                            geodesic = true,
                            startCap = currentLocationPolyLine[index].starCap
                        )
                    }
                    else -> {
                        Polyline(
                            points = currentLocationPolyLine[index].routesList,
                            width = 12f,
                            color = currentLocationPolyLine[index].color,
                            endCap = currentLocationPolyLine[index].endCap,
                            geodesic = true,
                            startCap = currentLocationPolyLine[index].starCap
                        )
                    }
                }
            }
        }
    }
    // This runs even for saved trips, whenever isPausedTrip or initial is set.
    if (tripViewState.value.isPausedTrip || tripViewState.value.initial) {
        // Reads the view model's latest state to get the current speed.
        val currentLocationData by tripViewModel.collectAsState()
        // At a speed below 1.0, or with fewer than two past points, a flat arrow marker centred on
        // the position is drawn instead of a heading line.
        if (currentLocationData.locationData.speedFloat < 1.0f || lastLatLong.size < 2) {
            Marker(
                state = currentPositionMarker, anchor = Offset(0.5f, 0.5f),
                icon = fromResource(R.drawable.arrow_icon),
                draggable = false, flat = true
            )
        } else {
            // The transparent line shows only its arrowhead cap, pointing from the second-last
            // point toward the current position. With five points it starts at index 3, and the
            // size check above keeps that index valid.
            Polyline(
                points = listOf(
                    lastLatLong[lastLatLong.lastIndex - 1],
                    currentPositionLatLong
                ),
                width = 12f,
                color = Color.Transparent,
                endCap = CustomCap(fromResource(R.drawable.arrow_icon)),
                geodesic = true,
                startCap = RoundCap()
            )
        }
    }
}
