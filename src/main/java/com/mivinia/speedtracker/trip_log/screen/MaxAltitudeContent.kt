/*
 * Composes the maximum-altitude row: a localized label and the view state's maxAltitude text,
 * constrained through the given ConstraintLayout scope. It follows the same steps as
 * AvgAltitudeContent, except that the constraint snapshot is taken in an inline SideEffect lambda
 * instead of a remembered ChannelSideEffect object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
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
internal fun MaxAltitudeContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    state: State<TripLogViewState>
) {
    // Assigned on every composition, marking each run as a state write.
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Reset before createRefs so this pass starts without the previous pass's references and
    // constraints.
    scope.reset()
    val (altLabel, altValue) = scope.createRefs()
    Text(
        text = stringResource(id = R.string.max_altitude),
        modifier = with(scope) { Modifier.constrainAs(altLabel, TopStartConstraints4) },
        color = SpeedTrackerTheme.colors.onSurfaceVariant,
        style = SpeedTrackerTheme.typography.titleMedium
    )
    Text(
        text = state.value.maxAltitude,
        modifier = with(scope) { Modifier.constrainAs(altValue, EndBottomConstraints4) },
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.bodyMedium
    )
    SideEffect {
        // Cloned so the snapshot keeps this pass's constraints after the scope is reset on the
        // next composition.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
            // Leaves only the lambda; the start and end writes below are skipped.
            return@SideEffect
        }
        start.value = constraintSet
        end.value = start.value
    }
}
