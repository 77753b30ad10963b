/*
 * Composes the max speed block of a constraint layout: a title and the trip's maximum speed, each
 * placed through its own constraint function. The value shows as a dash while isInitial is true
 * and takes the outline color while paused. Each run clears the scope and declares fresh
 * constraints. Afterwards, a side effect clones the scope's container into a RawConstraintSet,
 * seeds start and end with the first set and sends later sets on the channel.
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

internal class MaxSpeedConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isInitial: Boolean,
    private val trip: TripViewStateDataModel,
    private val isPaused: Boolean
) : @Composable() () -> Unit {

    @Composable
    override operator fun invoke() {
        contentTracker.value = Unit
        // A source already set to anything other than Unknown is kept.
        if (compositionSource.value == CompositionSource.Unknown)
            compositionSource.value = CompositionSource.Content
        // Resetting before createRefs drops the previous run's constraints, so the snapshot taken
        // later reflects only this run.
        scope.apply { reset() }
        val (titleRef, valueRef) = scope.createRefs()
        Text(
            text = stringResource(R.string.trip_data_max_speed_title),
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = titleRef,
                    constrainBlock = { maxSpeedTitleConstraints() }
                )
            },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )
        // Example: when isInitial is true, the text is "-" whatever trip.maxSpeed holds. When
        // isInitial is false and isPaused is true, the text is trip.maxSpeed in the outline color.
        Text(
            text = if (isInitial) "-" else trip.maxSpeed,
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = valueRef,
                    constrainBlock = { maxSpeedValueConstraints() }
                )
            },
            color = if (isPaused) SpeedTrackerTheme.colors.outline
            else SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.bodyMedium
        )
        // The lambda is remembered per scope and channel pair. SideEffect runs it after every
        // successful composition, after both Text calls have recorded their constraints.
        SideEffect(remember(scope, channel) {
            {
                // The first set seeds start and end; later sets go through the channel.
                val newSet = RawConstraintSet(scope.containerObject.clone())
                if (start.value == null || end.value == null) {
                    start.value = newSet
                    end.value = start.value
                } else {
                    channel.trySend(newSet)
                }
            }
        })
    }
}
