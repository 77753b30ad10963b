/*
 * Composes the stopped-time card's title and value inside a shared ConstraintLayoutScope and then
 * captures the resulting constraints. Each pass writes the tracker, marks the composition source,
 * resets the scope, and declares the texts. After the pass is applied, a SideEffect snapshots the
 * scope through ConstraintSetCapture6. The value text depends on isInitial and isPaused, but the
 * constraints do not.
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
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

@Composable
internal fun StoppedTimeConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    isInitial: Boolean,
    trip: TripViewStateDataModel,
    isPaused: Boolean
) {
    // The tracker is written on every composition, whatever the trip values.
    contentTracker.value = Unit

    // Only an Unknown source becomes Content; a source that is already set stays as it is.
    if (compositionSource.value == CompositionSource.Unknown)
        compositionSource.value = CompositionSource.Content

    // The reset must precede the constrainAs calls below, or constraints from earlier passes would
    // stay mixed in.
    scope.reset()

    with(scope){
        val (titleRef, bodyRef) = createRefs()

        Text(
            text = stringResource(R.string.trip_data_stopped_time_title),
            modifier = Modifier.constrainAs(titleRef, StoppedTitleConstrain),
            style = SpeedTrackerTheme.typography.titleMedium,
            color = SpeedTrackerTheme.colors.onSurfaceVariant
        )

        // While isInitial is true the body shows "-" instead of the trip's stopped time; when
        // paused it is drawn in the outline color rather than onPrimaryContainer.
        Text(
            text = if(!isInitial) trip.stoppedTime else "-",
            modifier = Modifier.constrainAs(bodyRef, StoppedTimeConstrain(titleRef)),
            style = SpeedTrackerTheme.typography.bodyMedium,
            textAlign = TextAlign.Right,
            color = if(isPaused)
                SpeedTrackerTheme.colors.outline
            else SpeedTrackerTheme.colors.onPrimaryContainer
        )
    }

    // This runs after the composition is applied, so the snapshot includes both texts'
    // constraints.
    SideEffect(
        ConstraintSetCapture6(
            scope = scope,
            channel = channel,
            start = start,
            end = end
        )
    )
}
