/*
 * Lays out the stopped-time row in a constraint layout, with a title stretched across the parent
 * and a value on the title's row at the end edge. The value's text and color come from the trip
 * model and the pause flag. Each pass marks the tracker, resets the scope and creates fresh refs
 * before constraining children. After the composition is applied, a remembered
 * StoppedTimeSideEffect snapshots the scope's constraints into the shared start/end states or the
 * channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import android.annotation.SuppressLint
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

/**
 * Content of the constraint layout that shows the stopped time title and its value.
 */
@SuppressLint("RestrictedApi")
internal class StoppedTimeConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isInitial: Boolean,
    private val trip: TripViewStateDataModel,
    private val isPaused: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written on every invocation, so the shared tracker state is touched each time this
        // content composes.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs keeps refs and constraints from the previous pass from
        // mixing with this pass.
        scope.reset()
        val (stoppedTimeTitleRef, stoppedTimeValueRef) =
            scope.createRefs()
        val titleModifier =
            with(scope) { Modifier.constrainAs(
                stoppedTimeTitleRef,
                remember<ConstrainScope.() -> Unit> {
                    {
                        // The block is remembered with no keys, so it is built once. The title is
                        // linked to all four parent edges, and fillToConstraints gives it the full
                        // width between start and end.
                        top.linkTo(anchor = parent.top)
                        start.linkTo(anchor = parent.start)
                        bottom.linkTo(anchor = parent.bottom)
                        end.linkTo(anchor = parent.end)
                        width = Dimension.fillToConstraints
                    }
                }
            ) }
        Text(
            text = stringResource(R.string.trip_data_stopped_time_title),
            modifier = titleModifier,
            style = SpeedTrackerTheme.typography.titleMedium,
            color = SpeedTrackerTheme.colors.onSurfaceVariant
        )
        // Keyed on the title ref, so a new ref rebuilds the block. With no start link, the value's
        // width follows its text and it hugs the parent's end.
        val value =
            with(scope) { Modifier.constrainAs(
                stoppedTimeValueRef,
                remember<ConstrainScope.() -> Unit>(stoppedTimeTitleRef) {
                    {
                        // Value sits on the title's row, aligned to the end
                        top.linkTo(anchor = stoppedTimeTitleRef.top)
                        bottom.linkTo(anchor = stoppedTimeTitleRef.bottom)
                        end.linkTo(anchor = parent.end)
                    }
                },
            ) }
        // A dash is shown while isInitial is true; after that, trip.stoppedTime is shown exactly
        // as the model formats it.
        val text: String =
            if (isInitial) "-" else trip.stoppedTime
        // A paused trip dims the value to the outline color; otherwise it uses onPrimaryContainer.
        Text(
            text = text,
            style = SpeedTrackerTheme.typography.bodyMedium,
            color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
            modifier = value,
            textAlign = TextAlign.Right
        )
        // Remembered per scope and channel, so one instance runs after every applied composition
        // until either key changes.
        SideEffect(remember(scope, channel) {
            StoppedTimeSideEffect(
                scope, start, end, channel
            )
        })
    }
}
