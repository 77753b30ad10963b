/*
 * Composes the bottom sheet's location section inside a ConstraintLayout scope: a title pinned
 * top-start and the current marker's coordinates pinned top-end. Each call marks the content
 * tracker, sets the composition source to Content on the first run, clears and rebuilds the
 * scope's references, then registers a remembered ConstraintSideEffect. That side effect receives
 * the scope, the shared start and end float states and the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackPointState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.convertToDms

import kotlinx.coroutines.channels.Channel

internal class BottomSheetConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<Float>,
    private val end: MutableState<Float>,
    private val trackPointState: TrackPointState
) {
    @Composable
    operator fun invoke() {
        // Assigned on every composition of this content, before any of the layout work below.
        contentTracker.value = Unit
        // The first composition of the layout comes from its content
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.apply {
            // Clears references from the previous composition, so createRefs below starts from a
            // clean scope instead of adding more references on each recomposition.
            reset()
            val (title, location) = createRefs()
            Text(
                text = stringResource(R.string.bottom_sheet_location),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    // Inside constrainAs, start and end name the ConstrainScope anchors, not this
                    // class's start and end float states.
                    start.linkTo(parent.start)
                },
                style = SpeedTrackerTheme.typography.titleMedium,
                color = SpeedTrackerTheme.colors.onSurfaceVariant
            )
            Text(
                text = convertToDms(
                    trackPointState.currentMarkerUiState.locationState.latitude,
                    trackPointState.currentMarkerUiState.locationState.longitude,
                    LocalContext.current
                ),
                modifier = Modifier
                    .constrainAs(location) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .padding(
                        start = 10.dp,
                        top = 15.dp,
                        end = 16.dp,
                        bottom = 10.dp
                    ),
                style = SpeedTrackerTheme.typography.bodySmall,
                color = SpeedTrackerTheme.colors.onPrimaryContainer
            )
            // Keyed on the scope and channel, so the same ConstraintSideEffect instance is reused
            // across recompositions until either one changes; SideEffect then runs it after every
            // successful composition.
            remember(this, channel) {
                ConstraintSideEffect(
                    this,
                    start,
                    end,
                    channel
                )
            }.let {
                SideEffect(
                    effect = it
                )
            }
        }
    }
}
