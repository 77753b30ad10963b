/*
 * Composes the average-altitude row: a localized label and the view state's avgAltitude text, each
 * constrained through the given ConstraintLayout scope. Each pass marks the tracker, rebuilds the
 * scope's references, then hands a snapshot of the constraints to ChannelSideEffect.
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

@Composable
internal fun AvgAltitudeContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    state: State<TripLogViewState>
) {
    // Written on every composition, so each run counts as a state write.
    contentTracker.value = Unit
    // Only Unknown is replaced; a source that is already recorded stays as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Drops the previous pass's references and constraints before new ones are made.
    scope.reset()
    val (altLabel, altValue) = scope.createRefs()
    Text(
        text = stringResource(id = R.string.avg_altitude),
        modifier = with(scope) { Modifier.constrainAs(altLabel, TopStartConstraints3) },
        color = SpeedTrackerTheme.colors.onSurfaceVariant,
        style = SpeedTrackerTheme.typography.titleMedium
    )
    Text(
        text = state.value.avgAltitude,
        modifier = with(scope) { Modifier.constrainAs(altValue, EndBottomConstraints3) },
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.bodyMedium
    )
    // Keyed on scope and channel only, so one ChannelSideEffect is reused until either changes; it
    // runs after each successful composition.
    SideEffect(remember(scope, channel) { ChannelSideEffect(scope, start, end, channel) })
}
