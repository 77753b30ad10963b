package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.MapGraphUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.PolylineUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackPointState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.toLatLng
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.createMaxValueMarker
import com.mivinia.speedtracker.utils.createUpperValueMarker
import com.mivinia.speedtracker.utils.upperValueTextToBitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberUpdatedMarkerState
import kotlinx.collections.immutable.ImmutableList

/**
 Creates the map content once the map has loaded and redrawing is allowed.
 1. Trip track polylines.
 2. A marker at the current track point.
 3. The max value marker, when upper values are visible.
 */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
internal fun MapAndGraphMarkersContent(
    redrawAllowed: Boolean,
    trackPolylineList: ImmutableList<ImmutableList<PolylineUiState>>,
    context: Context,
    point: TrackPointState,
    upperValuesAreVisible: Boolean,
    mapGraphUiState: MapGraphUiState,
    isMapLoading: MutableState<Boolean>

) {

    // Nothing is drawn until the map-loaded callback below sets this flag to false. The MapEffect
    // sits outside both checks, so the callback is registered even while the content is hidden.
    if (!isMapLoading.value) {
        if (redrawAllowed) {
            // 1. Trip track polylines
            MapAndGraphTrack(trackPolylineList)

            // 2. Marker at the current track point
            val bitmapPoint = BitmapFactory.decodeResource(context.resources, R.drawable.data_point)
            // rememberUpdatedMarkerState keeps one marker state and moves it to the new position
            // when the current point changes. The marker is not recreated.
            val markerState =
                rememberUpdatedMarkerState(position = point.currentMarkerUiState.locationState.toLatLng())
            // The icon is the point bitmap combined with its value text (the current point states
            // carry it in body) in white, with text half the bitmap height. For example, a
            // 48px-tall bitmap gets 24px text.
            Marker(
                state = markerState,
                icon = BitmapDescriptorFactory.fromBitmap(
                    createUpperValueMarker(
                        bitmapPoint!!,
                        upperValueTextToBitmap(
                            text = point.currentMarkerUiState.body.asString(),
                            textSize = bitmapPoint.height / 2f,
                            textColor = Color.White.toArgb(),
                        ),
                    )
                ),
                title = "",
            )

            // The max marker is only composed while upper values are visible. Hiding them removes
            // it from the map.
            if (upperValuesAreVisible) {
                // 3. Display Max marker.
                val mapMaxMarkerUiState = mapGraphUiState.maxMarkerUiState

                val markerMaxState =
                    rememberUpdatedMarkerState(position = mapMaxMarkerUiState.locationState.toLatLng())
                val maxValue = mapMaxMarkerUiState.title.asString()
                val maxUnit = mapMaxMarkerUiState.body.asString()

                val bitmapMaxPoint =
                    BitmapFactory.decodeResource(context.resources, R.drawable.max_data_point)

                Marker(
                    state = markerMaxState,
                    title = "",
                    icon = BitmapDescriptorFactory.fromBitmap(
                        createMaxValueMarker(
                            maxValue,
                            maxUnit,
                            bitmapMaxPoint,
                            textColor = SpeedTrackerTheme.colors.onPrimary.toArgb()
                        ),

                        ),
                )
            }
        }
    }
    // Clears the loading flag once the map has finished loading
    MapEffect(true) { map ->
        map.setOnMapLoadedCallback {
            // Writing this state triggers recomposition, which lets the markers and track above be
            // drawn.
            isMapLoading.value = false
        }
    }
}
