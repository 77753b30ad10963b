/*
 * Renders a speed readout, a localized title and the current speed from the location state, inside
 * a caller-owned ConstraintLayout scope. After each composition it hands the scope to a
 * ConstraintSetCapture, which copies the constraints into the shared start/end states or the
 * channel. The file-level suppression lets it use library-internal members such as
 * CompositionSource and RawConstraintSet.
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

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val location: TripLocationUiState,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an unset source is claimed as Content; a source the caller has already recorded is
        // left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's earlier reference bookkeeping so createRefs below yields the same
        // references on every recomposition.
        scope.reset()
        with(scope) {
            val (titleReference, valueReference) = createRefs()
            Text(
                text = stringResource(R.string.trip_data_current_speed_title),
                modifier = Modifier.constrainAs(titleReference, currentSpeedTitleConstraints),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.titleMedium,
            )
            Text(
                text = location.speed.asString(),
                modifier = Modifier.constrainAs(valueReference, currentSpeedConstraints),
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                style = SpeedTrackerTheme.typography.bodyLarge,
            )
        }
        // Runs after every successful composition; keyed on scope and channel only, so a later
        // change of start or end state is not picked up.
        SideEffect(
            remember(scope, channel) {
                ConstraintSetCapture(scope, start, end, channel)
            },
        )
    }
}
