/*
 * Draws a trip on a Google Map as groups of colored polylines, with a start pin at the first point
 * of the first group and a finish pin at the last point of the last group. The pin icons are kept
 * across recompositions, and the line width is converted from dp to pixels once per composition.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.PolylineUiState
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import kotlinx.collections.immutable.ImmutableList

@Composable
fun MapAndGraphTrack(
    track: ImmutableList<ImmutableList<PolylineUiState>>
) {
    // remember builds each descriptor once when this composable enters the composition, not on
    // every recomposition.
    val startTripMarkerIcon = remember {
        BitmapDescriptorFactory.fromResource(R.drawable.start_pin)
    }

    val finishTripMarkerIcon = remember {
        BitmapDescriptorFactory.fromResource(R.drawable.finish_pin)
    }

    val density = LocalDensity.current
    // Polyline width is in pixels, so 6dp is scaled by the screen density; at density 2.0 it
    // becomes 12px.
    val polylineWidth = with(receiver = density) { 6.dp.toPx() }

    // With a single group, that group gets both pins. If the first group, its first polyline or
    // that polyline's points are empty, no start pin is drawn, and later groups are not checked;
    // the finish pin works the same way.
    track.forEachIndexed { shapeIndex, polylines ->
        if (shapeIndex == 0) polylines.firstOrNull()?.points?.firstOrNull()
            ?.let { position ->
                Marker(
                    state = MarkerState(position = position),
                    icon = startTripMarkerIcon,
                    title = stringResource(id = R.string.map_and_graph_start_trip_position)
                )
            }

        if (shapeIndex == track.lastIndex) polylines.lastOrNull()?.points?.lastOrNull()
            ?.let { position ->
                Marker(
                    state = MarkerState(position = position),
                    icon = finishTripMarkerIcon,
                    title = stringResource(id = R.string.map_and_graph_end_trip_position)
                )
            }

        // Each polyline is drawn on its own so it can have its own color. Lines are not clickable,
        // so they do not take taps.
        polylines.forEach { polyline ->
            Polyline(
                points = polyline.points,
                clickable = false,
                color = Color(polyline.color),
                startCap = RoundCap(),
                geodesic = true,
                endCap = RoundCap(),
                width = polylineWidth
            )
        }
    }
}
