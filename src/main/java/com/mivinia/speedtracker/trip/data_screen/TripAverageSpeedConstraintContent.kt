/*
 * Lays out the average-speed row inside a ConstraintLayout scope, with the title at the parent's
 * top-start and the value level with the title's top at the parent's end. Once both texts have
 * declared their constraints, a remembered TripDataSideEffect records the scope's state into the
 * shared start, end and channel objects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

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
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

internal class TripAverageSpeedConstraintContent(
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
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other value is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs means each composition declares its references and
        // constraints afresh.
        scope.reset()
        val (titleRef, valueRef) = scope.createRefs()

        // Inside this receiver lambda, start and end are the ConstrainScope anchors, not this
        // class's state fields, because the lambda's receiver is the innermost implicit scope.
        val titleConstraints: ConstrainScope.() -> Unit = remember {
            {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
        }
        Text(
            text = stringResource(R.string.trip_data_avg_speed_title),
            modifier = with(scope) { Modifier.constrainAs(titleRef, titleConstraints) },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )

        // Keyed on titleRef, so the lambda is rebuilt whenever a different title reference comes
        // back.
        val valueConstraints: ConstrainScope.() -> Unit = remember(titleRef) {
            {
                top.linkTo(titleRef.top)
                end.linkTo(parent.end)
            }
        }
        // While isInitial is true, a dash stands in for trip.averageSpeed, and a paused trip shows
        // the value in the outline colour.
        Text(
            text = if (isInitial) "-" else trip.averageSpeed,
            modifier = with(scope) { Modifier.constrainAs(valueRef, valueConstraints) },
            color = if (isPaused) {
                SpeedTrackerTheme.colors.outline
            } else {
                SpeedTrackerTheme.colors.onPrimaryContainer
            },
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium
        )

        // Keyed on scope and channel, so one effect instance is kept across recompositions.
        // SideEffect runs it after each successful composition, once the constraints above are
        // declared.
        val effect = remember(scope, channel) { TripDataSideEffect(scope, start, end, channel) }
        SideEffect(effect)
    }
}
