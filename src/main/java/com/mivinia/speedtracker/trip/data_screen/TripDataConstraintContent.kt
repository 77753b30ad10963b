/*
 * Draws a stopped-time title and a right-aligned value inside a constraint layout scope, each
 * bound to its own reference. On each composition it marks the shared tracker, sets the
 * composition source if it is unset and resets the scope before creating references. It then
 * registers a side effect built from the scope, the start and end states and the channel.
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

private class TripDataConstraintContent(
        private val contentTracker: MutableState<Unit>,
        private val compositionSource: Ref<CompositionSource>,
        private val scope: ConstraintLayoutScope,
        private val channel: Channel<Unit>,
        private val start: MutableState<Any?>,
        private val end: MutableState<Any?>,
        private val isInitial: Boolean,
        private val trip: TripViewStateDataModel,
        private val isPaused: Boolean
    ) {
    @Composable
    operator fun invoke() {

                    // Assigned on every composition, so code reading this state can observe each
                    // rerun of this content.
                    contentTracker.value = Unit
                    // Only an unset source is marked as content, so a source recorded earlier is
                    // kept.
                    if (compositionSource.value == CompositionSource.Unknown) {
                        compositionSource.value = CompositionSource.Content
                    }
                    // Clears references from the previous composition so createRefs below starts
                    // afresh each time.
                    scope.reset()
                    val (stoppedTimeTitle, stoppedTimeValue) = scope.createRefs()
                    Text(
                        text = stringResource(id = R.string.trip_data_stopped_time_title),
                        modifier = with(scope) {
                            Modifier.constrainAs(stoppedTimeTitle, remember { StoppedTimeTitleConstraint })
                        },
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        style = SpeedTrackerTheme.typography.titleMedium
                    )

                    // Shows "-" while isInitial is set and the trip's stopped time otherwise; a
                    // paused trip uses the outline colour.
                    Text(
                        text = if (isInitial) "-" else trip.stoppedTime,
                        modifier = with(scope) {
                            // Keyed on the title reference, so the value's constraint block is
                            // rebuilt only when that reference changes.
                            Modifier.constrainAs(
                                ref = stoppedTimeValue,
                                constrainBlock = remember(stoppedTimeTitle) { StoppedTimeValueConstraint(stoppedTimeTitle) })
                        },
                        color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                        textAlign = TextAlign.Right,
                        style = SpeedTrackerTheme.typography.bodyMedium
                    )

                    // SideEffect runs after every successful composition; the effect object is
                    // recreated only when scope or channel changes, so start and end are captured
                    // when it is first created.
                    SideEffect(
                        remember(scope, channel) { TripDataConstraintSideEffect(scope, start, end, channel) }
                    )

                }
}
