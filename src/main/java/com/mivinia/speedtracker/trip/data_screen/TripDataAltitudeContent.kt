/*
 * Draws the altitude block of the trip data screen inside a ConstraintLayout scope: a title and
 * the current altitude, each pinned by its own constraint object. Each run marks the shared
 * tracker and composition source, rebuilds the refs and emits both texts. After composition it
 * snapshots the resulting constraints, which go into start and end the first time and into the
 * channel after that.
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

/**
 * Composable content for altitude
 */
internal class TripDataAltitudeContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val location: TripLocationUiState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is changed, so a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first lets createRefs hand out refs from scratch on each
        // recomposition instead of adding to earlier ones.
        scope.reset()
        val (title, value) = scope.createRefs()
        Text(
            text = stringResource(R.string.trip_data_altitude_title),
            modifier = with(scope) { Modifier.constrainAs(title, AltitudeTitleConstraint) },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium,
        )
        Text(
            text = location.altitude.asString(),
            modifier = with(scope) { Modifier.constrainAs(value, AltitudeValueConstraint) },
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.bodyMedium,
        )
        // The lambda is keyed only on scope and channel, so it survives recompositions and keeps
        // the start and end states it first captured.
        val updater: () -> Unit = remember(scope, channel) {
            {
                val constraintSet = RawConstraintSet(scope.containerObject.clone())
                if (start.value == null || end.value == null) {
                    start.value = constraintSet
                    end.value = start.value
                } else {
                    channel.trySend(constraintSet)
                }
            }
        }
        // This runs after a successful composition, so the snapshot sees the constraints just set.
        // On the first pass, start and end are null and both get snapshot A. On the next pass,
        // both are set and snapshot B goes to the channel.
        SideEffect(effect = updater)
    }
}
