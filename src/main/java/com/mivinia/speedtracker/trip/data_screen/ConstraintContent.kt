/*
 * Builds a two-Text ConstraintLayout content: a location title pinned top-start and the location
 * string pinned bottom-end, with its start aligned to the title's start. Each run clears the
 * shared scope, creates fresh refs and attaches the constraint blocks. After composition it hands
 * the scope's constraints to ConstraintSetSideEffect, which stores them in start and end or sends
 * them through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.compose.runtime.SideEffect

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

internal class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val location: TripLocationUiState
) {
    @Composable
    fun Content() {
        // Writes the shared tracker state on every run of Content, before any constraints are
        // built.
        contentTracker.value = Unit
        // Only the first source is recorded; if another source already set the value, it is left
        // as is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears refs and constraints from the previous pass so createRefs below starts fresh and
        // the container holds only this pass's constraints.
        scope.reset()

        // Two refs: the first for the title, the second for the location text, whose start link
        // needs titleRef.
        val (titleRef, locationRef) = scope.createRefs()

        Text(
            text = stringResource(id = R.string.trip_data_location_title),
            modifier = with(scope) {
                // ConstrainTopStartTitle is a single object, so remember keeps the same instance
                // across compositions.
                Modifier
                    .constrainAs(
                        ref = titleRef,
                        constrainBlock = remember { ConstrainTopStartTitle })
            },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )

        Text(
            text = location.location,
            modifier = with(scope) {
                // A new ConstrainLocation is built only when titleRef differs from the one it was
                // remembered with.
                Modifier
                    .constrainAs(
                        ref = locationRef,
                        constrainBlock = remember(titleRef) { ConstrainLocation(titleRef) })
            },
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.End,
            style = SpeedTrackerTheme.typography.bodyMedium
        )

        // Runs after each successful composition, once both constraint blocks are applied to the
        // scope; the callback is reused until scope or channel changes.
        SideEffect(
            remember(scope, channel) {
                ConstraintSetSideEffect(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        )
    }
}
