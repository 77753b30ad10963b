/*
 * Builds the landscape trip screen: a Google map fills the left side, a chart panel fills the
 * right half, and round icon buttons float over the map. The caller owns nearly all state (map
 * type, expanded and clicked flags, camera, trip UI state). This composable reads that state and
 * reports taps back through the callbacks, so a button's look changes only after the caller passes
 * in new values. The one piece of local state is the loading flag: it starts true and shows a
 * centred spinner until the map content first composes and clears it. When mapIsExpanded is true
 * the chart panel is not composed, and the map and its end-side buttons re-anchor to the parent's
 * end, with end-side insets added to their padding.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet.BottomSheetView
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.MapGraphUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackPointState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackStatType
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.toLatLng
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberMarkerState
import kotlinx.coroutines.launch

/**
 * Stateless apart from isMapLoading; the map, camera and UI state all come from the caller, so
 * each flag change the caller makes triggers a recomposition that re-evaluates every constraint
 * below.
 */
@Composable
fun MapAndGraphLandscapeScreen(
    uiSettings: MapUiSettings,
    mapProperties: MapProperties,
    mapIsClicked: (Boolean) -> Unit,
    isMapTypeChanged: (MapType) -> Unit,
    expandOrContractScreen: (Boolean) -> Unit,
    cameraPositionState: CameraPositionState,
    onMapLoaded: () -> Unit,
    isMapClicked: Boolean,
    upperValuesAreVisible: Boolean,
    mapIsExpanded: Boolean,
    isUpperValuesClicked: () -> Unit,
    mapGraphUiState: MapGraphUiState,
    onTrackStatTypeClick: (TrackStatType) -> Unit,
    onCurrentPointIndexChanged: (Int) -> Unit,
    onCloseClick: () -> Unit,
    redrawAllowed: Boolean,
) {
    // Kept as a State object rather than a delegated var, because it is handed to
    // MapAndGraphMarkersContent, which can read the same flag. remember keeps it across
    // recompositions, but it starts again at true if this screen leaves and re-enters composition.
    val isMapLoading = remember { mutableStateOf(true) }

    // Camera animations started by the location and size buttons run in this scope, so they are
    // cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Access UI state properties directly from mapGraphUiState
    val trackPolylineList = mapGraphUiState.trackPolylineList
    // Read on each recomposition; the location and size buttons both take the current marker's
    // position from it when they move the camera.
    val trackPointState = mapGraphUiState.trackPointState

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // All refs are created up front. The map and the end-side buttons refer to bottomSheet
        // only while the map is not expanded, which is exactly when the sheet is composed.
        val (graphBackIcon, map, bottomSheet, parentView, graphSizeIcon, graphDataTypeIcon, graphLinesIcon, mapTypeIcon, progressIndicator) = createRefs()
        // This transparent 1 dp divider sits at the centre and serves as the anchor for the bottom
        // sheet's start edge, so the sheet takes the right half of the screen.
        val invisibleDivider = Modifier
            .background(Color.Transparent)
            .constrainAs(parentView) { centerTo(parent) }
        // The divider is only 1 dp wide, so the sheet starts about half a dp right of the exact
        // centre.
        val dividerWidth = 1.dp

        HorizontalDivider(
            modifier = invisibleDivider.width(dividerWidth),
            color = Color.Transparent
        )

        // The modifier order matters: the touch filter sits outside the constraint so it sees
        // every touch that lands on the map area.
        GoogleMap(
            modifier = Modifier
                .pointerInteropFilter { motionEvent ->
                    when (motionEvent.action) {
                        // Any touch that starts on the map resets the clicked flag to false, so
                        // the location button returns to its first, centre-setting state.
                        // Returning false leaves the event unconsumed, so the map still receives
                        // its pan and zoom gestures.
                        MotionEvent.ACTION_DOWN -> mapIsClicked(false)
                        else -> {}
                    }
                    false
                }
                .constrainAs(map) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    // Expanded, the map spans to the parent's end and fills to constraints.
                    // Otherwise its end links to the sheet's start and wrapContent width applies.
                    // The content padding below likewise covers every side when expanded, but only
                    // vertical and start otherwise, because the sheet occupies the right side.
                    end.linkTo(if (mapIsExpanded) parent.end else bottomSheet.start)
                    bottom.linkTo(parent.bottom)
                    width =
                        if (mapIsExpanded) Dimension.fillToConstraints else Dimension.wrapContent
                    height = Dimension.fillToConstraints
                },
            properties = mapProperties,
            uiSettings = uiSettings,
            onMapLoaded = onMapLoaded,
            cameraPositionState = cameraPositionState,
            contentPadding = WindowInsets.safeDrawing.only(
                if (mapIsExpanded) WindowInsetsSides.Vertical + WindowInsetsSides.Horizontal
                else WindowInsetsSides.Vertical + WindowInsetsSides.Start
            ).asPaddingValues(),
            content = {
                LaunchedEffect(Unit) {
                    // Keyed on Unit, so it runs once when the map content first enters composition
                    // and hides the spinner; later recompositions do not rerun it.
                    isMapLoading.value = false
                }

                // The track polylines (while redrawAllowed), the current point marker and the max
                // marker, as in portrait.
                MapAndGraphMarkersContent(
                    redrawAllowed,
                    trackPolylineList,
                    context,
                    trackPointState,
                    upperValuesAreVisible,
                    mapGraphUiState,
                    isMapLoading
                )
            }
        )

        // Sits in the map's top-start corner, pushed inward by the start and top safe-drawing
        // insets, and simply forwards taps to onCloseClick.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(
                        WindowInsetsSides.Start + WindowInsetsSides.Top
                    )
                )
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp)
                .constrainAs(graphBackIcon) {
                    start.linkTo(map.start)
                    top.linkTo(map.top)
                },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            )
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "Go back to map main view",
                tint = Color.White,
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
            )
        }


        // Toggles only between NORMAL and TERRAIN. Any other map type falls to the else branch, so
        // the tap does nothing. The new type goes to the caller, and the map changes only when
        // updated mapProperties come back in.
        IconButton(
            onClick = {
                when (mapProperties.mapType) {
                    MapType.NORMAL -> {
                        isMapTypeChanged(MapType.TERRAIN)
                    }

                    MapType.TERRAIN -> {
                        isMapTypeChanged(MapType.NORMAL)
                    }

                    else -> {}
                }
            },
            modifier = Modifier
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(
                        if (mapIsExpanded) WindowInsetsSides.End + WindowInsetsSides.Top
                        else WindowInsetsSides.Top
                    )
                )
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp)
                .constrainAs(mapTypeIcon) {
                    // Tracks the map's visible end: the parent's end when expanded, otherwise the
                    // sheet's start. Only the expanded layout adds the end inset, since otherwise
                    // the sheet covers that edge.
                    end.linkTo(if (mapIsExpanded) parent.end else bottomSheet.start)
                    top.linkTo(map.top)
                },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            )
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_map_type_icon),
                contentDescription = "Map Types",
                tint = Color.White,
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
            )
        }

        // A two-step button. With isMapClicked false, a tap only reports true, which swaps the
        // icon and description. A second tap animates the camera to the current marker at zoom 17
        // over 1000 ms. A touch on the map resets the flag, so the sequence starts over.
        IconButton(
            onClick = {
                when (isMapClicked) {
                    true -> {
                        coroutineScope.launch {
                            // animate suspends, so it is launched rather than called. The click
                            // handler returns at once and does not wait for the move to finish.
                            cameraPositionState.animate(
                                update = CameraUpdateFactory.newLatLngZoom(
                                    trackPointState.currentMarkerUiState.locationState.toLatLng(), 17f
                                ),
                                durationMs = 1000
                            )
                        }
                    }

                    false -> {
                        mapIsClicked(true)
                    }
                }
            },
            modifier = Modifier
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(
                        if (mapIsExpanded) WindowInsetsSides.End + WindowInsetsSides.Bottom
                        else WindowInsetsSides.Bottom
                    )
                )
                .padding(end = 16.dp, bottom = 24.dp)
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp)
                .constrainAs(graphDataTypeIcon) {
                    // Expanded, the button centres horizontally along the bottom edge. Otherwise
                    // it sits at the bottom right of the map, against the sheet's start. The 16 dp
                    // end and 24 dp bottom padding apply in both layouts.
                    if (mapIsExpanded) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    } else {
                        bottom.linkTo(parent.bottom)
                        end.linkTo(bottomSheet.start)
                    }
                },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            )
        ) {
            Icon(
                painter = painterResource(
                    id = when (isMapClicked) {
                        true -> R.drawable.ic_current_location_icon
                        false -> R.drawable.ic_btn_location_centered
                    }
                ),
                contentDescription = when (isMapClicked) {
                    true -> "Back to last known location button"
                    false -> "Set last know position to map center button"
                },
                tint = Color.White,
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
            )
        }

        // Forwards taps to isUpperValuesClicked. upperValuesAreVisible, supplied by the caller,
        // drives the description here and is also passed to the marker content.
        IconButton(
            onClick = { isUpperValuesClicked() },
            modifier = Modifier
                .padding(bottom = 24.dp)
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp)
                .constrainAs(graphLinesIcon) {
                    // The upper-values button stacks directly above the location button and shares
                    // its start edge, so it moves with that button's layout; that button's end edge
                    // lies outside its end padding and inset.
                    bottom.linkTo(graphDataTypeIcon.top)
                    start.linkTo(graphDataTypeIcon.start)
                },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            )
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_upper_values_icon),
                contentDescription = if (upperValuesAreVisible) {
                    "Hide upper values"
                } else {
                    "Show upper values"
                },
                tint = Color.White,
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
            )
        }

        // Switches between the full-width map and the split layout by reporting the new expanded
        // state; the caller decides what changes.
        IconButton(
            onClick = {
                when (mapIsExpanded) {
                    true -> {

                        // Before contracting, the camera jumps to the current point if the route
                        // has points. The 1 ms duration makes it a near-instant move rather than a
                        // visible animation.
                        when (mapGraphUiState.trackPointState.limit > 0) {
                            true -> {
                                coroutineScope.launch {
                                    cameraPositionState.animate(
                                        update = CameraUpdateFactory.newLatLngZoom(
                                            trackPointState.currentMarkerUiState.locationState.toLatLng(), 17f
                                        ), durationMs = 1
                                    )
                                }
                            }

                            else -> {}
                        }
                        // Called straight after the launch and does not wait for the camera move.
                        // With an empty route (limit of 0 or less) the camera stays put and only
                        // the layout changes.
                        expandOrContractScreen(false)
                    }

                    false -> {
                        // Expanding reports true without touching the camera; the current view
                        // simply widens.
                        expandOrContractScreen(true)
                    }
                }
            },
            modifier = Modifier
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(WindowInsetsSides.Start + WindowInsetsSides.Bottom)
                )
                .padding(start = 16.dp, bottom = 24.dp)
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp)
                .constrainAs(graphSizeIcon) {
                    // Pinned to the bottom-start corner. The start and bottom insets come first,
                    // then the 16 dp and 24 dp padding, so it clears both system bars and the
                    // screen edge.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            )
        ) {
            Icon(
                painter = painterResource(
                    id = when (mapIsExpanded) {
                        true -> R.drawable.ic_disable_full_screen
                        false -> R.drawable.ic_icon_full_screen
                    }
                ),
                contentDescription = when (mapIsExpanded) {
                    true -> "Expand Content"
                    false -> "Contract Content"
                },
                tint = Color.White,
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
            )
        }

        // The sheet exists only in the split layout. Its start links to the centre divider's end
        // and its end to the parent's end, with fillToConstraints, so it fills the right half at
        // full height.
        when (mapIsExpanded) {
            false -> {
                // Gets the landscape flag plus the stat type, point state, times, chart data and
                // unit text straight from mapGraphUiState. Stat-type and point-index changes go
                // back through the caller's callbacks.
                BottomSheetView(
                    modifier = Modifier
                        .constrainAs(bottomSheet) {
                            start.linkTo(parentView.end)
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                        .fillMaxHeight(),
                    isLandscapeMode = true,
                    trackStatType = mapGraphUiState.trackStatType,
                    onTrackStatTypeClick = onTrackStatTypeClick,
                    trackPointState = mapGraphUiState.trackPointState,
                    onCurrentPointIndexChanged = onCurrentPointIndexChanged,
                    startTime = mapGraphUiState.startTime,
                    tripTime = mapGraphUiState.tripTime,
                    chartDataList = mapGraphUiState.chartDataList,
                    graphUnitText = mapGraphUiState.graphUnitText,
                )
            }

            true -> Unit
        }

        // Composed last, so the spinner is drawn above the map and the buttons. It is centred on
        // the whole layout and disappears once the map content clears isMapLoading.
        when (isMapLoading.value) {
            true -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .constrainAs(progressIndicator) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    color = colorResource(R.color.picton_blue),
                    strokeWidth = 2.dp,
                )
            }

            false -> Unit
        }

    }
}
