/*
 * Draws the travel time cell inside a ConstraintLayoutScope. A title sits at the left and a
 * right-aligned value is pushed to the parent's end, both centred vertically. Each composition
 * first marks the content as composed and clears the scope, then rebuilds the refs. Once
 * composition succeeds, a side effect from TravelTimeSendConstraintSet snapshots the constraints
 * into start, end or the channel. The value shows a dash while isInitial is true and uses the
 * outline colour while paused.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

/**
 * Content of the travel time cell: a title and the current value.
 */
@Composable()
internal inline fun ConstraintLayoutScope.TravelTimeContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    isInitial: Boolean,
    trip: TripViewStateDataModel,
    isPaused: Boolean
) {
    // Signal that the content has been composed.
    contentTracker.value = Unit
    // Mark an unknown composition source as layout content.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Resets the scope so constraints from an earlier composition do not mix with the refs created
    // below.
    reset()
    // DSL code ---------
    val (titleRef, valueRef) = createRefs()
    Text(
        text = stringResource(R.string.trip_data_travel_time_title),
        modifier = Modifier.constrainAs(titleRef) {
            centerVerticallyTo(parent)
            absoluteLeft.linkTo(parent.absoluteLeft, margin = 1.dp)
        },
        color = SpeedTrackerTheme.colors.onSurfaceVariant,
        style = SpeedTrackerTheme.typography.titleMedium
    )
    // A dash replaces trip.travelTime until isInitial turns false.
    val valueText = if (isInitial) "-" else trip.travelTime
    Text(
        text = valueText,
        modifier = Modifier.constrainAs(valueRef) {
            centerVerticallyTo(parent)
            // Linked from the title's end to the parent's end with bias 1, so all free space lies
            // between title and value and the value hugs the right edge. Unlike the title's
            // absolute sides, start and end follow layout direction.
            linkTo(start = titleRef.end, end = parent.end, bias = 1f)
            // The width follows the text itself rather than filling the span between the title and
            // the parent's end.
            width = Dimension.wrapContent
        },
        textAlign = TextAlign.Right,
        color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.bodyMedium
    )
    // End of DSL code ----

    SideEffect(effect = TravelTimeSendConstraintSet(this, start, end, channel))
}
