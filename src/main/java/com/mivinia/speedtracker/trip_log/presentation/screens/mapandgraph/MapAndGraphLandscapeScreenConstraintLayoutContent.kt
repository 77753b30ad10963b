/*
 * Builds the landscape map-and-graph screen inside a ConstraintLayoutScope: a Google map showing
 * the recorded track, five round buttons laid over the map, a graph bottom sheet on the right
 * while the map is not expanded, and a loading spinner. All values arrive through the constructor,
 * and every click is reported back through the callback lambdas, so the screen changes only when
 * the caller passes new values. invoke must keep its order: it touches contentTracker and the
 * composition source, resets the scope, creates fresh refs before any constrainAs call, and
 * signals channel only after the composition is applied. The file-level suppression lets the code
 * reach ConstraintLayout members it would not otherwise see, such as CompositionSource and
 * scope.reset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet.BottomSheetView
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.MapGraphUiState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackPointState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackStatType
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Polyline

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Every constructor value is a val, so new data reaches the screen only through a new instance;
 * the MutableState fields contentTracker, compositionSource and isMapLoadingDelegate are the
 * exceptions whose contents can change underneath.
 */
internal class MapAndGraphLandscapeScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Unit>,
    private val end: MutableState<Unit>,
    private val mapIsClicked: (Boolean) -> Unit,
    private val mapIsExpanded: Boolean,
    private val cameraPositionState: CameraPositionState,
    private val mapProperties: MapProperties,
    private val uiSettings: MapUiSettings,
    private val onMapLoaded: () -> Unit,
    private val onCloseClick: () -> Unit,
    private val isMapTypeChanged: (Boolean) -> Unit,
    private val isMapClicked: Boolean,
    private val coroutineScope: CoroutineScope,
    private val mapGraphUiState: MapGraphUiState,
    private val isUpperValuesClicked: () -> Unit,
    private val expandOrContractScreen: (Boolean) -> Unit,
    private val onTrackStatTypeClick: (TrackStatType) -> Unit,
    private val onCurrentPointIndexChanged: (Int) -> Unit,
    private val redrawAllowed:Boolean,
    private val trackPolylineList: ImmutableList<LatLng>,
    private val context: Context,
    private val point: TrackPointState,
    private val upperValuesAreVisible: Boolean,
    private val isMapLoadingDelegate: MutableState<Boolean>
) {
    /**
     * Declares the whole layout on each composition, choosing between the split layout and the
     * expanded-map layout from mapIsExpanded.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun invoke() {
        // Assigned on every run, before any layout is declared, so a reader of this state can
        // follow each composition of the content.
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source that was already recorded is never overwritten by
        // later runs.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous run left in the scope so that createRefs below starts from an
        // empty set; calling it after the refs were made would discard them.
        @Suppress("DEPRECATION")
        scope.reset()
        with(scope) {
            // Nine refs are made on every run, including bottomSheetRef and progressBarRef whose
            // composables may be skipped; in expanded mode no constraint points at bottomSheetRef,
            // so its absence causes no dangling link.
            val (topRef, modalBottomSheetRef, bottomSheetRef, dividerRef, startRefButton, expandButtonRef, mapButtonRef, middleRef, progressBarRef) = scope.createRefs()

            // Divider between a map and a bottom sheet
            HorizontalDivider(
                modifier = Modifier
                    .background(Color.Transparent)
                    .constrainAs(dividerRef) {
                        // A 1dp-wide transparent divider centred in the parent splits the screen:
                        // on an 800dp-wide screen it spans 399.5 to 400.5dp, the sheet fills 400.5
                        // to 800dp and the map ends where the sheet starts.
                        centerTo(parent)
                    }
                    .width(1.dp),
                color = Color.Transparent
            )

            // Without expansion, the map's content padding leaves out the end inset, because the
            // bottom sheet covers that side; when expanded it takes every safe-drawing side.
            GoogleMap(
                modifier = Modifier
                    .pointerInteropFilter {
                        // Called for every motion event on the map, down, move and up alike, so
                        // any touch marks the map as clicked.
                        mapIsClicked(true)
                        // Returning false leaves the event unconsumed, so the map still receives
                        // its own pan and zoom gestures.
                        false
                    }
                    .constrainAs(modalBottomSheetRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        // Stops at the sheet's start edge in split mode and at the parent's end
                        // when expanded, so the map never lies under the sheet.
                        end.linkTo(if (mapIsExpanded) parent.end else bottomSheetRef.start)
                        // Both dimensions fill the space between the links, so the map's size
                        // follows the parent and the sheet.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                cameraPositionState = cameraPositionState,
                properties = mapProperties,
                uiSettings = uiSettings,
                onMapLoaded = onMapLoaded,
                contentPadding = WindowInsets.safeDrawing
                    .only(
                        if (mapIsExpanded) WindowInsetsSides.Vertical + WindowInsetsSides.Horizontal
                        else WindowInsetsSides.Vertical + WindowInsetsSides.Start
                    )
                    .asPaddingValues(),
                content = {
                    // Recorded track
                    if (redrawAllowed) {
                        // When redrawAllowed is false, no polyline is drawn, even if
                        // trackPolylineList holds points.
                        Polyline(points = trackPolylineList)
                    }
                }
            )

            // Sits at the map's top-start corner, pushed in by the start and top safe-drawing
            // insets so it stays clear of cutouts and bars.
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier
                    .windowInsetsPadding(
                        WindowInsets.safeDrawing.only(
                            WindowInsetsSides.Start +
                                    WindowInsetsSides.Top
                        )
                    )
                    .clip(CircleShape)
                    .height(52.dp)
                    .width(52.dp)
                    .constrainAs(topRef) {
                        top.linkTo(modalBottomSheetRef.top)
                        start.linkTo(modalBottomSheetRef.start)
                    },
                colors = IconButtonDefaults.iconButtonColors(containerColor = SpeedTrackerTheme.colors.primary),
                content = {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            )

            // The callback receives true when the current type is NORMAL and false otherwise;
            // which type it switches to is left to the caller.
            IconButton(
                onClick = { isMapTypeChanged(mapProperties.mapType == MapType.NORMAL) },
                modifier = Modifier
                    .windowInsetsPadding(
                        WindowInsets.safeDrawing.only(
                            if (mapIsExpanded) WindowInsetsSides.End + WindowInsetsSides.Top else WindowInsetsSides.Top
                        )
                    )
                    .clip(CircleShape)
                    .height(52.dp)
                    .width(52.dp)
                    .constrainAs(middleRef) {
                        top.linkTo(modalBottomSheetRef.top)
                        // In split mode only the top inset applies, because the end edge meets the
                        // sheet rather than the screen edge.
                        end.linkTo(if (mapIsExpanded) modalBottomSheetRef.end else bottomSheetRef.start)
                    },
                colors = IconButtonDefaults.iconButtonColors(containerColor = SpeedTrackerTheme.colors.primary),
                content = {
                    Icon(imageVector = Icons.Default.Place, contentDescription = null)
                }
            )

            // Flips isMapClicked, while any touch on the map only ever sets it to true; the icon
            // shows LocationOn when it is true and Lock otherwise.
            IconButton(
                onClick = { mapIsClicked(!isMapClicked) },
                modifier = Modifier
                    .windowInsetsPadding(
                        WindowInsets.safeDrawing.only(
                            if (mapIsExpanded) (WindowInsetsSides.End
                                    + WindowInsetsSides.Bottom) else WindowInsetsSides.Bottom
                        )
                    )
                    .padding(end = 16.dp, bottom = 24.dp)
                    .clip(CircleShape)
                    .height(52.dp)
                    .width(52.dp)
                    .constrainAs(expandButtonRef) {
                        // Padding of 16dp end and 24dp bottom sits outside the 52dp button, so its
                        // visible edge is held away from the corner of the map area.
                        bottom.linkTo(parent.bottom)
                        end.linkTo(if (mapIsExpanded) parent.end else bottomSheetRef.start)
                    },
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = SpeedTrackerTheme.colors.primary
                ),
                content = {
                    Icon(
                        imageVector = if (isMapClicked) Icons.Default.LocationOn else Icons.Default.Lock,
                        contentDescription = null
                    )
                }
            )


            // Stacked above the expand button and aligned to its start, where neither has padding
            // or insets: that button's end edge lies outside its end inset and 16dp padding.
            IconButton(
                onClick = { isUpperValuesClicked() },
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .clip(CircleShape)
                    .height(52.dp)
                    .width(52.dp)
                    .constrainAs(mapButtonRef) {
                        // The 24dp bottom padding lies inside this constrained box, so the visible
                        // button ends 24dp above the expand button's top.
                        bottom.linkTo(expandButtonRef.top)
                        start.linkTo(expandButtonRef.start)
                    },
                colors = IconButtonDefaults.iconButtonColors(containerColor = SpeedTrackerTheme.colors.primary),
                content = {
                    Icon(
                        imageVector = if (upperValuesAreVisible) Icons.Default.Check else Icons.Default.Info,
                        contentDescription = null
                    )
                }
            )

            // Toggles the expanded state; the arrow points down while the map is expanded and up
            // while the sheet is showing.
            IconButton(
                onClick = { expandOrContractScreen(!mapIsExpanded) },
                modifier = Modifier
                    .windowInsetsPadding(
                        WindowInsets.safeDrawing.only(
                            WindowInsetsSides.Start +
                                    WindowInsetsSides.Bottom
                        )
                    )
                    .padding(start = 16.dp, bottom = 24.dp)
                    .clip(CircleShape)
                    .height(52.dp)
                    .width(52.dp)
                    .constrainAs(startRefButton) {
                        // Anchored to the parent's bottom-start, which in both modes is also the
                        // map's bottom-start corner.
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    },
                colors = IconButtonDefaults.iconButtonColors(containerColor = SpeedTrackerTheme.colors.primary),
                content = {
                    Icon(
                        imageVector = if (mapIsExpanded) Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
                        contentDescription = null
                    )
                }
            )

            // Bottom Sheet with the Graph
            if (!mapIsExpanded) {
                // Composed only in split mode, so expanding the map removes the sheet from
                // composition instead of hiding it.
                BottomSheetView(
                    modifier = Modifier
                        .constrainAs(bottomSheetRef) {
                            top.linkTo(parent.top)
                            // Starting at the divider's end rather than at the centre leaves the
                            // 1dp divider between the map and the sheet.
                            start.linkTo(dividerRef.end)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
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
                    graphUnitText = mapGraphUiState.graphUnitText
                )
            }

            // Loading Progress Bar on a map
            if (isMapLoadingDelegate.value) {
                // Reading isMapLoadingDelegate.value during composition ties the spinner to that
                // state: it appears while the value is true and is dropped when it turns false.
                CircularProgressIndicator(
                    modifier = Modifier.constrainAs(progressBarRef) {
                        centerTo(parent)
                    },
                    color = colorResource(id = R.color.picton_blue),
                    strokeWidth = 2.dp
                )
            }
        }

        // Lets the layout pick up the newly built content
        SideEffect {
            // trySend never suspends, so if the channel cannot take an element the signal is
            // dropped rather than blocking; SideEffect sends it only for a composition that was
            // applied, never for a discarded one.
            channel.trySend(Unit)
        }
    }
}
