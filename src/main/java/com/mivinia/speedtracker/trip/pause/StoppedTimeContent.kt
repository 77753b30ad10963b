/*
 * Lays out the stopped-time row in a constraint layout scope: a title at the top start, and the
 * stopped time value aligned to the title's baseline at the end. Each composition resets the scope
 * and rebuilds the references. After each successful composition, a side effect captures the
 * scope's constraint state into start and end, or sends it through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

@Composable
internal fun StoppedTimeContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    data: TripViewStateDataModel,
) {
    // Writing the tracker lets the measure policy know the content was recomposed.
    contentTracker.value = Unit

    // The first composition marks the content as the source of the constraints.
    val doLetAndroidProcess = compositionSource.value
    // Only an Unknown source is overwritten; a source that is already set stays as it is.
    if (doLetAndroidProcess == CompositionSource.Unknown)
        compositionSource.value = CompositionSource.Content

    // Runs before createRefs so the references and constraints below are built on a reset scope on
    // every composition.
    scope.reset()
    with(scope) {
        val (titleText, textMeasurementRef) = createRefs()
        // The title action captures nothing, so one remembered singleton serves every composition.
        Text(
            text = stringResource(id = R.string.trip_data_stopped_time_title),
            modifier = Modifier.constrainAs(titleText, remember { StoppedTitleConstrainAction }),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium,
        )
        // This action captures titleText, so it is remembered keyed on that reference.
        Text(
            text = data.stoppedTime,
            modifier = Modifier.constrainAs(
                textMeasurementRef,
                remember(titleText) { StoppedTimeConstrainAction(titleText) }
            ),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium
        )
        // SideEffect runs after each successful composition, so the capture sees the constraints
        // just registered; keying remember on scope and channel keeps one capture instance while
        // both stay the same.
        SideEffect(remember(scope, channel) {
            CaptureConstraintSet(scope = scope, start = start, end = end, channel = channel)
        })
    }
}

private object StoppedTitleConstrainAction : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }
}

private class StoppedTimeConstrainAction(
    val titleText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.baseline.linkTo(titleText.baseline)
        scope.end.linkTo(scope.parent.end)
    }
}
