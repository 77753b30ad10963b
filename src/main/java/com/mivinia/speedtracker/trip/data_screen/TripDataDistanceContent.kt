/*
 * Draws the distance block of the trip data screen in a ConstraintLayout scope: a title and the
 * trip distance, each placed by its own constraint object. The isInitial and isPaused flags change
 * only what the value shows and its color. After each composition, the constraints are
 * snapshotted: the first snapshot seeds start and end, and later ones are pushed to the channel
 * for whoever consumes it.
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
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

/**
 * Composable content for distance
 */
internal class TripDataDistanceContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isInitial: Boolean,
    private val trip: TripViewStateDataModel,
    private val isPaused: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each run writes the shared tracker; the composition source moves to Content only if it
        // is still Unknown.
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs keeps ref creation starting fresh on every pass rather than
        // accumulating.
        scope.reset()
        val (title, value) = scope.createRefs()
        Text(
            text = stringResource(R.string.trip_data_distance_title),
            modifier = with(scope) { Modifier.constrainAs(title, DistanceTitleConstraint) },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium,
        )
        // While isInitial is true, a dash replaces trip.distance. When paused, the value uses the
        // outline color instead of onPrimaryContainer.
        Text(
            text = if (isInitial) "-" else trip.distance,
            modifier = with(scope) { Modifier.constrainAs(value, DistanceValueConstraint) },
            color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.bodyMedium,
        )
        // Only scope and channel are keys, so start, end and the channel stay as captured when the
        // lambda was first remembered.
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
        // The snapshot is taken after the texts have applied their constraints. For example, if
        // start is null on the first pass, start and end both become that snapshot and nothing is
        // sent. On a later pass, with both set, the new snapshot is offered to the channel.
        SideEffect(effect = updater)
    }
}
