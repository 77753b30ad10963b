/*
 * Lays out the portrait trip screen: a Google Map with track overlays, four round control buttons,
 * a bottom sheet with trip stats and a chart, and a loading spinner, all in one ConstraintLayout.
 * Almost all state is hoisted: the clicked, expanded and upper-values flags come in as parameters,
 * and user actions go back out through callbacks for the caller to apply. The only local state is
 * the map-loading flag, which drives the spinner. When the map is expanded, the bottom sheet is
 * removed and the map and the bottom buttons also take the bottom window inset.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet.BottomSheetView
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.MapGraphUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackStatType
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings

/**
 * The opt-in is needed because pointerInteropFilter, used on the map to see raw touch events, is
 * experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MapAndGraphPortraitScreen(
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
    redrawAllowed: Boolean
) {
    // Passed to the center and expand actions, so any coroutine they launch is tied to this screen
    // and is cancelled when it leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The holder is remembered so it survives recomposition, and it starts true so the spinner
    // shows from the first frame. The holder itself, not its value, is handed to
    // MapAndGraphMarkersContent, the only place here that receives it.
    val isMapLoading = remember { mutableStateOf(true) }
    val point = mapGraphUiState.trackPointState
    val trackPolylineList = mapGraphUiState.trackPolylineList

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // There are nine references, one per child that gets constrained below. The
        // bottomSheetView reference is also used by the map and button constraints, even on frames
        // where the sheet is not composed.
        val (closeButton, googleMap, bottomSheetView, divider, expandMapButton, mapCenterButton, upperValuesVisibility, mapTypeButton, progressIndicator) = createRefs()

        HorizontalDivider(
            modifier = Modifier
                .background(color = Color.Transparent)
                .constrainAs(divider) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .height(1.dp),
            color = Color.Transparent
        )

        // Each raw MotionEvent on the map goes to a fresh MapTouchHandler, and its Boolean result
        // tells pointerInteropFilter whether the event is consumed. The content padding takes the
        // bottom inset only when the map is expanded, because otherwise the bottom sheet covers
        // the bottom edge.
        GoogleMap(
            modifier = Modifier
                .pointerInteropFilter { event ->
                    MapTouchHandler(mapIsClicked)(event)
                }
                .constrainAs(googleMap, MapSheetConstraints(mapIsExpanded, bottomSheetView)),
            uiSettings = uiSettings,
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            onMapLoaded = onMapLoaded,
            contentPadding = WindowInsets
                .safeDrawing
                .only(
                    if (mapIsExpanded) WindowInsetsSides.Horizontal + WindowInsetsSides.Vertical
                    else WindowInsetsSides.Horizontal + WindowInsetsSides.Top
                )
                .asPaddingValues()
        ) {
            // Receives the same trackPointState as the bottom sheet. A point index chosen in the
            // sheet comes back through a new mapGraphUiState, so the map overlay and the sheet
            // show the same point.
            MapAndGraphMarkersContent(
                redrawAllowed,
                trackPolylineList,
                context,
                point,
                upperValuesAreVisible,
                mapGraphUiState,
                isMapLoading
            )
        }

        // Pinned to the map's top-start corner and padded by the start and top safe-drawing insets
        // so it clears the status bar and cutouts. The padding is applied before the clip and the
        // 52dp size, so the visible circle stays 52dp.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier
                .constrainAs(closeButton, MapStartTopConstraint(googleMap))
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(WindowInsetsSides.Start + WindowInsetsSides.Top)
                )
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            ),
            content = {
                portraitCloseIconContent()
            }
        )

        // Any map type other than NORMAL, not just SATELLITE, switches back to NORMAL. The new
        // type is only reported through isMapTypeChanged; mapProperties changes only if the caller
        // updates it.
        IconButton(
            onClick = {
                // Switch between the normal and the satellite map
                isMapTypeChanged(
                    if (mapProperties.mapType == MapType.NORMAL) MapType.SATELLITE else MapType.NORMAL
                )
            },
            modifier = Modifier
                .constrainAs(mapTypeButton, MapEndTopConstraint(googleMap))
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(WindowInsetsSides.End + WindowInsetsSides.Top)
                )
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            ),
            content = {
                portraitMapTypeIconContent()
            }
        )

        // A new MapClickHandler is built from the current parameters on every click and called at
        // once, so it never works with a stale isMapClicked or expanded state. The bottom inset is
        // added only when expanded, since otherwise the button sits above the sheet. The 16dp and
        // 24dp margins come after the insets.
        IconButton(
            onClick = {
                MapClickHandler(
                    isMapClicked = isMapClicked,
                    coroutineScope = coroutineScope,
                    mapIsClicked = mapIsClicked,
                    mapGraphUiState = mapGraphUiState,
                    cameraPositionState = cameraPositionState,
                    mapIsExpanded = mapIsExpanded
                )()
            },
            modifier = Modifier
                .constrainAs(mapCenterButton, MapBottomSheetConstraint(googleMap, mapIsExpanded, bottomSheetView))
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(
                        if (mapIsExpanded) WindowInsetsSides.End + WindowInsetsSides.Bottom
                        else WindowInsetsSides.End
                    )
                )
                .padding(end = 16.dp, bottom = 24.dp)
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            ),
            content = {
                MapLocationIcon(isMapClicked)
            }
        )

        // Placed relative to the center button through CurrentLocationButtonConstraints, so it
        // follows that button's inset-adjusted position and adds no window insets of its own. Only
        // the 24dp bottom gap is added here.
        IconButton(
            onClick = {
                isUpperValuesClicked()
            },
            modifier = Modifier
                .constrainAs(upperValuesVisibility, CurrentLocationButtonConstraints(mapCenterButton))
                .padding(bottom = 24.dp)
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            ),
            content = {
                UpperValuesIcon(upperValuesAreVisible)
            }
        )

        // Mirrors the center button on the start side. ExpandMapAction and ExpandToggleIcon each
        // return a function that is invoked at once, so both see the current mapIsExpanded on
        // every click and recomposition.
        IconButton(
            onClick = {
                ExpandMapAction(
                    coroutineScope = coroutineScope,
                    expandOrContractScreen = expandOrContractScreen,
                    mapIsExpanded = mapIsExpanded,
                    mapGraphUiState = mapGraphUiState,
                    cameraPositionState = cameraPositionState
                )()
            },
            modifier = Modifier
                .constrainAs(expandMapButton, MapConstraints(mapIsExpanded, bottomSheetView, googleMap))
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(
                        if (mapIsExpanded) WindowInsetsSides.Start + WindowInsetsSides.Bottom
                        else WindowInsetsSides.Start
                    )
                )
                .padding(start = 16.dp, bottom = 24.dp)
                .clip(CircleShape)
                .height(52.dp)
                .width(52.dp),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            ),
            content = {
                ExpandToggleIcon(mapIsExpanded)()
            }
        )

        // When the map is expanded, the sheet leaves composition, so any state remembered inside
        // it is lost and rebuilt on collapse. The constraint helpers that take bottomSheetView
        // also take mapIsExpanded, so they can tell whether that reference is laid out.
        if (!mapIsExpanded) {
            // Pinned to the bottom and both sides. Its height comes from its own content, and the
            // map's constraints use this reference to fill the space above it.
            BottomSheetView(
                modifier = Modifier.constrainAs(bottomSheetView) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                isLandscapeMode = false,
                trackStatType = mapGraphUiState.trackStatType,
                onTrackStatTypeClick = onTrackStatTypeClick,
                trackPointState = point,
                onCurrentPointIndexChanged = onCurrentPointIndexChanged,
                startTime = mapGraphUiState.startTime,
                tripTime = mapGraphUiState.tripTime,
                chartDataList = mapGraphUiState.chartDataList,
                graphUnitText = mapGraphUiState.graphUnitText
            )
        }

        // Declared last so it draws on top of the map and buttons, and centered on all four parent
        // edges. It is removed as soon as the loading flag turns false.
        if (isMapLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier
                    .constrainAs(progressIndicator) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = colorResource(id = R.color.picton_blue),
                strokeWidth = 2.dp
            )
        }
    }
}
