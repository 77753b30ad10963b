/*
 * Draws the trip overlay inside a Google Map composable: the recorded track, a marker for the
 * current point with its value text, and optionally a marker for the maximum value. Nothing is
 * drawn while isMapLoading is true. MapLoadEffect waits for the map's loaded callback and then
 * sets the flag to false, which recomposes this content with the overlay. The class is itself a
 * composable lambda, so an instance can be passed as map content.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.MapGraphUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.PolylineUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackPointState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.createMaxValueMarker
import com.mivinia.speedtracker.utils.createUpperValueMarker
import com.mivinia.speedtracker.utils.upperValueTextToBitmap
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.toLatLng
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberUpdatedMarkerState
import kotlinx.collections.immutable.ImmutableList

class MapAndGraphContent(
    private val redrawAllowed: Boolean,
    private val trackPolylineList: ImmutableList<ImmutableList<PolylineUiState>>,
    private val context: Context,
    private val point: TrackPointState,
    private val upperValuesAreVisible: Boolean,
    private val mapGraphUiState: MapGraphUiState,
    private val isMapLoading: MutableState<Boolean>
) : @GoogleMapComposable @Composable (() -> Unit) {
    @kotlin.OptIn(MapsComposeExperimentalApi::class)
    @Composable
    override fun invoke() {
        if (!isMapLoading.value) {
            if (redrawAllowed) {
                MapAndGraphTrack(trackPolylineList)
                // The data point bitmap is both the marker base and the size reference: the label
                // text gets half its height, so a 48-pixel bitmap gives 24f.
                val tmpDataPointBitmap =
                    BitmapFactory.decodeResource(context.resources, R.drawable.data_point)
                // rememberUpdatedMarkerState keeps one marker state and moves it to the current
                // point's position on each recomposition.
                Marker(
                    state = rememberUpdatedMarkerState(point.currentMarkerUiState.locationState.toLatLng()),
                    icon = BitmapDescriptorFactory.fromBitmap(
                        createUpperValueMarker(
                            tmpDataPointBitmap,
                            upperValueTextToBitmap(
                                point.currentMarkerUiState.title.asString(),
                                tmpDataPointBitmap.height / 2f,
                                Color.White.toArgb()
                            ),
                        )
                    ),
                    title = ""
                )
                // The maximum marker appears only when upper values are visible. It uses its own
                // bitmap, title and body text, drawn with the theme's onPrimary colour.
                if (upperValuesAreVisible) {
                    val maxMarkerUiState = mapGraphUiState.maxMarkerUiState
                    Marker(
                        state = rememberUpdatedMarkerState(maxMarkerUiState.locationState.toLatLng()),
                        icon = BitmapDescriptorFactory.fromBitmap(
                            createMaxValueMarker(
                                maxMarkerUiState.title.asString(),
                                maxMarkerUiState.body.asString(),
                                BitmapFactory.decodeResource(
                                    context.resources,
                                    R.drawable.max_data_point
                                ),
                                SpeedTrackerTheme.colors.onPrimary.toArgb()
                            )
                        ),
                        title = ""
                    )
                }
            }
        }
        // remember keeps a single MapLoadEffect for this composition, and the constant key true
        // makes MapEffect launch it once rather than on every recomposition. It sits outside the
        // loading check because it is what ends the loading state.
        val mapLoadEffect = remember { MapLoadEffect(isMapLoading) }
        MapEffect(true, block = mapLoadEffect)
    }
}
