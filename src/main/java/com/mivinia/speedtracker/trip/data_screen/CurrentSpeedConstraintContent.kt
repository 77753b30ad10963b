/*
 * Composes the current speed block of a constraint layout: a title and the speed value from
 * location, each placed by its own constraint function. Each run resets the scope and records
 * fresh constraints through constrainAs. After composition, a side effect clones the scope's
 * container into a RawConstraintSet. The first such set fills both start and end, and every later
 * one is sent on the channel.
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

internal class CurrentSpeedConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val location: TripLocationUiState
) : @Composable() () -> Unit {

    @Composable
    override operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is changed; a source that is already set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown)
            compositionSource.value = CompositionSource.Content
        // Clearing the previous run's refs and constraints first keeps the captured container
        // limited to what this run declares.
        scope.apply { reset() }
        // createRefs supplies the references, and the first two bind the title and the value.
        val (titleRef, valueRef) = scope.createRefs()
        Text(
            text = stringResource(R.string.trip_data_current_speed_title),
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = titleRef,
                    constrainBlock = { currentSpeedTitleConstraints() }
                )
            },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )
        Text(
            text = location.speed.asString(),
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = valueRef,
                    constrainBlock = { currentSpeedValueConstraints() }
                )
            },
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.bodyLarge
        )
        // remember, keyed on scope and channel, reuses one lambda until either key changes.
        // SideEffect runs that lambda after each successful composition, once both constrainAs
        // calls have recorded their constraints.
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
