/*
 * Composes the average-speed block of a constraint layout: a title pinned to the top and a value
 * pinned to the bottom, both centred horizontally. Before declaring children it writes the shared
 * tracking state and clears the scope. After composition, a side effect passes the scope and the
 * start, end and channel holders to TripDataLandscapeFullyConstraintLayout11Effect and invokes the
 * function it returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

// Content of the average speed block; also updates the layout's own tracking state.
@Composable
internal fun ConstraintLayoutScope.TripDataLandscapeLayout11(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    isInitial: Boolean,
    trip: TripViewStateDataModel,
    isPaused: Boolean,
) {
    // This write happens on every composition of this content, before any constraint is declared.
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source that is already set stays as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears what the previous composition declared, so the two refs below start fresh each time.
    reset()
    val (titleAvgSpeed, valueAvgSpeed) = createRefs()

    Text(
        stringResource(R.string.trip_data_avg_speed_title),
        Modifier.constrainAs(titleAvgSpeed) {
            top.linkTo(parent.top)
            centerHorizontallyTo(parent)
        },
        color = SpeedTrackerTheme.colors.onSurfaceVariant,
        style = SpeedTrackerTheme.typography.titleMedium,
    )

    // The value shows "-" while isInitial is true and trip.averageSpeed otherwise. A paused trip
    // switches the value to the outline colour.
    Text(
        if (isInitial) "-" else trip.averageSpeed,
        Modifier.constrainAs(valueAvgSpeed) {
            bottom.linkTo(parent.bottom)
            centerHorizontallyTo(parent)
        },
        color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.bodyMedium,
    )

    // A SideEffect runs only after this composition is applied, so the constraints declared above
    // are in the scope when it is read.
    SideEffect {
        TripDataLandscapeFullyConstraintLayout11Effect(this, start, end, channel)()
    }
}
