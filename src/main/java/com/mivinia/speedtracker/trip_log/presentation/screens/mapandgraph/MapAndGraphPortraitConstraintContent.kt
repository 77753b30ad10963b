/*
 * Lays out the portrait map-and-graph screen inside a ConstraintLayout scope: a Google map, round
 * control buttons pinned to its corners, a chart bottom sheet below it unless the map is expanded,
 * and a loading spinner. The file-level suppression lets this code use library declarations that
 * Kotlin would otherwise hide from it. Every input arrives through the constructor and is read
 * when the instance is invoked as a composable. Buttons only report taps through callbacks and
 * leave every state change to the caller. Each pass resets the scope and rebuilds refs and
 * constraints. A SideEffect then hands the scope to the start/end states on the first pass, or to
 * the channel after that.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarViewMonth
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.GridOn
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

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

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Holds every input as a constructor property. The MutableState and Ref fields are the caller's
 * own objects, so writes made here are visible to whoever built the instance. contentTracker,
 * compositionSource, scope, channel, start and end drive the layout cycle, and the rest feed the
 * map, buttons and sheet. Flags such as mapIsExpanded, isMapClicked and upperValuesAreVisible are
 * plain Booleans fixed at construction, so showing a changed flag needs a new instance and a new
 * invoke.
 */
internal class MapAndGraphPortraitConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintLayoutScope>,
    private val start: MutableState<ConstraintLayoutScope?>,
    private val end: MutableState<ConstraintLayoutScope?>,
    private val mapIsClickedFunction: (Boolean) -> Unit,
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
    private val point: TrackPointState,
    private val onCurrentPointIndexChanged: (Int) -> Unit,
    private val redrawAllowed: Boolean,
    private val trackPolylineList: ImmutableList<LatLng>,
    private val context: Context,
    private val upperValuesAreVisible: Boolean,
    private val isMapLoadingDelegate: MutableState<Boolean>,
) {
    /**
     * Declared as an operator invoke so the holder can call the instance like a composable lambda.
     * The opt-in covers pointerInteropFilter, which is experimental.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
        // Reassigning the tracker makes its readers recompose together with the content
        contentTracker.value = Unit
        // The source moves from Unknown to Content only once. Any other value already stored is
        // left untouched on later passes.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset runs before any ref is created or any constraint is declared, so this pass's
        // refs and constraints don't pile on top of those left from the previous pass.
        scope.reset()
        with(scope) {
            // All nine refs exist before any constrainAs block runs. That lets the map and two of
            // the buttons link to chartBottomSheet.top even though the sheet is declared further
            // down. progressRef is attached only while loading, and chartBottomSheet only while
            // collapsed.
            val (
                closeButton,
                mapGoogle,
                chartBottomSheet,
                mapTopDivider,
                portraitControlsFSButton,
                mapControlsZoom,
                upperValuesShowHideSelect,
                portraitControlsLayerButton,
                progressRef,
            ) = scope.createRefs()
            // A 1dp divider linked to all four parent edges, so it is centred vertically and spans
            // the width. Its colour and background are both transparent, so nothing visible is
            // drawn.
            HorizontalDivider(
                modifier =
                    Modifier
                        .background(Color.Transparent)
                        .constrainAs(mapTopDivider) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }.height(1.dp),
                color = Color.Transparent,
            )
            GoogleMap(
                modifier =
                    Modifier
                        .pointerInteropFilter {
                            // Every pointer event that reaches the map reports true. Returning
                            // false leaves the event unconsumed, so the map still receives it for
                            // its own gestures.
                            mapIsClickedFunction(true)
                            false
                        }.constrainAs(mapGoogle) {
                            // When expanded, the sheet is not composed and the map runs to the
                            // parent bottom. When collapsed, the map stops at the sheet's top
                            // edge.
                            bottom.linkTo(if (mapIsExpanded) parent.bottom else chartBottomSheet.top)
                            end.linkTo(parent.end)
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        },
                contentPadding =
                    WindowInsets.safeDrawing
                        .only(
                            if (mapIsExpanded) {
                                // Expanded, the map's content padding takes safe-drawing insets on
                                // all four sides, because the map reaches the bottom of the
                                // screen. Collapsed, the bottom inset is dropped since the sheet
                                // sits below the map.
                                WindowInsetsSides.Horizontal + WindowInsetsSides.Vertical
                            } else {
                                WindowInsetsSides.Horizontal + WindowInsetsSides.Top
                            },
                        ).asPaddingValues(),
                cameraPositionState = cameraPositionState,
                properties = mapProperties,
                uiSettings = uiSettings,
                content = {
                    MapAndGraphPortraitScreenContent(
                        redrawAllowed = redrawAllowed,
                        trackPolylineList = trackPolylineList,
                        context = context,
                        point = point,
                        upperValuesAreVisible = upperValuesAreVisible,
                        mapGraphUiState = mapGraphUiState,
                        isMapLoading = isMapLoadingDelegate,
                    )
                },
                onMapLoaded = onMapLoaded,
            )
            // The inset padding comes before clip and size in the chain. It therefore pushes the
            // 52dp circle inward from the map's top-start corner rather than shrinking it. For
            // example, a 24dp top inset yields a 76dp-tall constrained box with the circle in its
            // lower 52dp.
            IconButton(
                onClick = onCloseClick,
                modifier =
                    Modifier
                        .windowInsetsPadding(
                            WindowInsets.safeDrawing.only(WindowInsetsSides.Start + WindowInsetsSides.Top),
                        ).clip(
                            CircleShape,
                        ).height(52.dp)
                        .width(
                            52.dp,
                        ).constrainAs(closeButton) {
                            start.linkTo(mapGoogle.start)
                            top.linkTo(mapGoogle.top)
                        },
                colors =
                    IconButtonDefaults.iconButtonColors(
                        containerColor = SpeedTrackerTheme.colors.primary,
                    ),
                content = {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = Color.White,
                    )
                },
            )
            // Passes true while the current map type is NORMAL and false for any other type. What
            // the caller does with that value is up to the callback.
            IconButton(
                onClick = {
                    isMapTypeChanged(mapProperties.mapType == MapType.NORMAL)
                },
                modifier =
                    Modifier
                        .windowInsetsPadding(
                            WindowInsets.safeDrawing.only(WindowInsetsSides.End + WindowInsetsSides.Top),
                        ).clip(
                            CircleShape,
                        ).height(52.dp)
                        .width(
                            52.dp,
                        ).constrainAs(portraitControlsLayerButton) {
                            end.linkTo(mapGoogle.end)
                            top.linkTo(mapGoogle.top)
                        },
                colors =
                    IconButtonDefaults.iconButtonColors(
                        containerColor = SpeedTrackerTheme.colors.primary,
                    ),
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_layers_black_24dp),
                        contentDescription = null,
                        tint = Color.White,
                    )
                },
            )
            // Sends the negation of isMapClicked, so successive taps alternate between true and
            // false. Touches on the map itself always send true. The icon is CalendarViewMonth
            // while isMapClicked is true and GridOn otherwise.
            IconButton(
                onClick = {
                    mapIsClickedFunction(!isMapClicked)
                },
                modifier =
                    Modifier
                        .windowInsetsPadding(
                            WindowInsets.safeDrawing.only(
                                if (mapIsExpanded) WindowInsetsSides.End + WindowInsetsSides.Bottom else WindowInsetsSides.End,
                            ),
                        ).padding(
                            bottom = 24.dp,
                            end = 16.dp,
                        ).clip(
                            CircleShape,
                        ).height(52.dp)
                        .width(
                            52.dp,
                        ).constrainAs(mapControlsZoom) {
                            // Expanded, the button's anchor is the map bottom at the screen edge,
                            // so its padding also takes the bottom inset. Collapsed, it rests on
                            // the sheet's top edge and takes only the end inset. In both cases the
                            // extra 24dp bottom and 16dp end padding keep the circle off the edge.
                            bottom.linkTo(if (mapIsExpanded) mapGoogle.bottom else chartBottomSheet.top)
                            end.linkTo(mapGoogle.end)
                        },
                colors =
                    IconButtonDefaults.iconButtonColors(
                        containerColor = SpeedTrackerTheme.colors.primary,
                    ),
                content = {
                    Icon(
                        imageVector = if (isMapClicked) Icons.Default.CalendarViewMonth else Icons.Default.GridOn,
                        contentDescription = null,
                        tint = Color.White,
                    )
                },
            )
            // Carries the same end inset and end padding as the zoom button, whose outer end edge
            // it hangs off, so the two circles line up.
            IconButton(
                onClick = {
                    isUpperValuesClicked()
                },
                modifier =
                    Modifier
                        .windowInsetsPadding(
                            WindowInsets.safeDrawing.only(WindowInsetsSides.End),
                        ).padding(
                            bottom = 24.dp,
                            end = 16.dp,
                        ).clip(
                            CircleShape,
                        ).height(52.dp)
                        .width(
                            52.dp,
                        ).constrainAs(upperValuesShowHideSelect) {
                            // Stacked directly above the zoom button. Because the zoom button's
                            // box already includes any bottom inset, this one takes only the end
                            // inset. Its own 24dp bottom padding forms the gap between the two
                            // circles.
                            bottom.linkTo(mapControlsZoom.top)
                            end.linkTo(mapControlsZoom.end)
                        },
                colors =
                    IconButtonDefaults.iconButtonColors(
                        containerColor = SpeedTrackerTheme.colors.primary,
                    ),
                content = {
                    Icon(
                        imageVector = if (upperValuesAreVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                        contentDescription = null,
                        tint = Color.White,
                    )
                },
            )
            // Sends the opposite of mapIsExpanded. The icon shows FullscreenExit while expanded
            // and Fullscreen otherwise.
            IconButton(
                onClick = {
                    expandOrContractScreen(!mapIsExpanded)
                },
                modifier =
                    Modifier
                        .windowInsetsPadding(
                            WindowInsets.safeDrawing.only(
                                if (mapIsExpanded) WindowInsetsSides.Start + WindowInsetsSides.Bottom else WindowInsetsSides.Start,
                            ),
                        ).padding(
                            start = 16.dp,
                            bottom = 24.dp,
                        ).clip(
                            CircleShape,
                        ).height(52.dp)
                        .width(
                            52.dp,
                        ).constrainAs(portraitControlsFSButton) {
                            // Uses the same bottom anchor and 24dp bottom padding as the zoom
                            // button, so both sit on one row. This one takes the start edge with
                            // 16dp start padding, and the zoom button takes the end edge. Like the
                            // zoom button, it adds the bottom inset only when expanded.
                            bottom.linkTo(if (mapIsExpanded) mapGoogle.bottom else chartBottomSheet.top)
                            start.linkTo(mapGoogle.start)
                        },
                colors =
                    IconButtonDefaults.iconButtonColors(
                        containerColor = SpeedTrackerTheme.colors.primary,
                    ),
                content = {
                    Icon(
                        imageVector =
                            if (mapIsExpanded) {
                                Icons.Default.FullscreenExit
                            } else {
                                Icons.Default.Fullscreen
                            },
                        contentDescription = null,
                        tint = Color.White,
                    )
                },
            )
            // The sheet is left out entirely while expanded. Every link to chartBottomSheet.top
            // above is made only under the same condition, so no constraint points at the sheet
            // while it is absent.
            if (!mapIsExpanded) {
                BottomSheetView(
                    modifier =
                        Modifier
                            .constrainAs(chartBottomSheet) {
                                // Pinned only at the bottom and start of the parent, with no width
                                // or height constraint. Its size therefore comes from
                                // BottomSheetView's own measurement.
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                            },
                    supportSevenSegments = false,
                    trackStatType = mapGraphUiState.trackStatType,
                    onTrackStatTypeClick = onTrackStatTypeClick,
                    screenPoint = point,
                    onCurrentPointIndexChanged = onCurrentPointIndexChanged,
                    startTime = mapGraphUiState.startTime,
                    tripTime = mapGraphUiState.tripTime,
                    chartDataList = mapGraphUiState.chartDataList,
                    graphUnitText = mapGraphUiState.graphUnitText,
                )
            }
            // Reading value here subscribes this composition to the state, so the spinner appears
            // and disappears as the flag flips. The same state object is also handed to the map
            // content. The spinner is centred on the parent through links to all four edges.
            if (isMapLoadingDelegate.value) {
                CircularProgressIndicator(
                    modifier =
                        Modifier.constrainAs(progressRef) {
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        },
                    color = colorResource(id = R.color.picton_blue),
                    strokeWidth = 2.dp,
                )
            }
        }
        // The first composition seeds both states, later ones are queued for the layout
        SideEffect {
            // Because the check uses ||, if only one of the two states is null, both are
            // overwritten with this scope instead of sending it.
            if (start.value == null || end.value == null) {
                start.value = scope
                end.value = scope
            } else {
                // trySend does not suspend, which matters because a SideEffect block cannot call
                // suspending functions. The scope is offered to the channel on every pass after
                // the first.
                channel.trySend(scope)
            }
        }
    }
}
