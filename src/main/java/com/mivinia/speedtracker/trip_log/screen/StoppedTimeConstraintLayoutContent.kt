/*
 * Composes a ConstraintLayout body with two texts, the stopped-time title and the stopped time
 * from the view state, and captures its constraints after each composition. The shared states
 * passed in tie it to the surrounding layout: it touches the content tracker, sets the composition
 * source once, and then either fills start and end or feeds the channel with constraint snapshots.
 * The suppressed diagnostics let the file use library declarations that are not normally visible
 * to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

internal class StoppedTimeConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val state: State<TripLogViewState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every run of the body, so code reading this state can follow recompositions
        // of the content.
        contentTracker.value = Unit
        with(scope) {
            with(compositionSource) {
                // Only an Unknown source is replaced; any other value already set is kept.
                if (value == CompositionSource.Unknown) {
                    value = CompositionSource.Content
                }
            }
            // Clears the constraints and reference numbering from the previous pass, so the refs
            // below are rebuilt instead of added on top of old ones.
            reset()
            val (titleRef, valueRef) = createRefs()
            Text(
                modifier = Modifier.constrainAs(ref = titleRef, constrainBlock = TopStartConstraints2),
                text = stringResource(R.string.trip_data_stopped_time_title),
                style = SpeedTrackerTheme.typography.titleMedium,
                color = SpeedTrackerTheme.colors.onSurfaceVariant
            )
            // Reading state.value here makes the body recompose when the view state changes, which
            // also reruns the capture below.
            Text(
                modifier = Modifier.constrainAs(ref = valueRef, constrainBlock = EndBottomConstraints2),
                text = state.value.stoppedTime,
                style = SpeedTrackerTheme.typography.bodyMedium,
                color = SpeedTrackerTheme.colors.onPrimaryContainer
            )
            // Captures the first constraint set as start/end; later ones go to the channel
            remember<() -> Unit>(scope, channel) {
                {
                    // Keyed on scope and channel, the same lambda survives recompositions, and
                    // SideEffect runs it after each applied composition.
                    val constraintSet = RawConstraintSet(scope.containerObject.clone())
                    if (start.value != null && end.value != null) {
                        // A refused trySend is not retried, so that snapshot is dropped.
                        channel.trySend(element = constraintSet)
                    } else {
                        start.value = constraintSet
                        // Example: on the first composition both are null, so start and end share
                        // one snapshot; when the stopped time later changes, the next snapshot
                        // goes to the channel.
                        end.value = start.value
                    }
                }
            }.also { SideEffect(it) }
        }
    }
}
