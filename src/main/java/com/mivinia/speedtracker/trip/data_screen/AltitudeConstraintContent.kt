/*
 * Composes an altitude ConstraintLayout's content: a title Text and a Text with the current
 * altitude, each bound to its own reference and constraint. Each call writes contentTracker, marks
 * the composition source as Content while it is still Unknown, and resets the scope before
 * creating references. After composition, a remembered AltitudeSideEffect run through SideEffect
 * hands the resulting constraint set to start/end or the channel.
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

internal class AltitudeConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val location: TripLocationUiState
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting drops constraints recorded by the previous composition, so the set built below
        // reflects only this pass.
        scope.reset()
        val (titleId, valueId) = scope.createRefs()
        Text(
            modifier = with(scope) {
                Modifier.constrainAs(titleId, AltitudeTitleConstraint)
            },
            text = stringResource(R.string.trip_data_altitude_title),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )
        Text(
            modifier = with(scope) {
                Modifier.constrainAs(valueId, AltitudeValueConstraint)
            },
            text = location.altitude.asString(),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.bodyMedium
        )

        // Keyed on scope and channel, the same effect object is reused across recompositions, and
        // SideEffect runs it after every successful composition so each new constraint set is
        // published.
        remember(scope, channel) {
            AltitudeSideEffect(scope, start, end, channel)
        }.let {
            SideEffect(it)
        }
    }
}
