/*
 * Composes the current speed block inside a constraint layout scope: a title from string resources
 * and the speed value from the location state, each bound to its own reference. Each composition
 * clears the scope, records the constraints of both texts, and then schedules a side effect that
 * captures them into start and end or into the channel. The Suppress annotation gives access to
 * ConstraintLayout members the library marks internal.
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
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

@Composable
internal fun SpeedLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    location: TripLocationUiState,
) {
    contentTracker.value = Unit

    // If we're not already done, we are now doing this composition as part of content rendering
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clearing the scope first stops references and constraints left from previous passes from
    // mixing with the two refs created on the next line.
    scope.reset()
    val (speedTitle, speedValue) = scope.createRefs()
    Text(
        text = stringResource(R.string.trip_data_current_speed_title),
        modifier = with(scope) { Modifier.constrainAs(speedTitle) { SpeedTitleConstraint() } },
        color = SpeedTrackerTheme.colors.onSurfaceVariant,
        style = SpeedTrackerTheme.typography.titleMedium
    )

    Text(
        text = location.speed.asString(),
        modifier = with(scope) { Modifier.constrainAs(speedValue) { SpeedValueConstraint() } },
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.bodyLarge
    )

    // Rebuilt only when scope or channel changes; start and end are not keys, so fresh state
    // objects with unchanged keys reuse the old instance.
    val sideEffectOperation = remember(scope, channel) {
        SpeedLayoutSideEffect(
            scope, start, end, channel
        )
    }
    // SideEffect fires after the composition commits, by which point both constrainAs blocks have
    // recorded their constraints.
    SideEffect(sideEffectOperation)
}
