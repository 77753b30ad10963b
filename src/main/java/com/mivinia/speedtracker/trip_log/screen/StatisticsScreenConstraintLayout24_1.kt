/*
 * Composes the average-speed cell of the statistics screen inside a ConstraintLayout scope: a
 * localized title and the avgSpeed text from the trip-log view state, each placed by its own link
 * block. Each composition sets the tracker and composition source, resets the scope, creates two
 * references and lays out both texts. It then registers a SideEffect that passes the scope, the
 * start and end holders and the channel to StatisticsConstraintSync once the composition is
 * applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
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

internal class StatisticsScreenConstraintLayout24_1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val stateInlined: State<TripLogViewState>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; a source that is already set is kept as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        val scope = scope
        // Resetting before createRefs means the two references start fresh on every composition
        // instead of being added to those made the last time.
        scope.reset()
        val (titleRef, valueRef) = scope.createRefs()
        // remember keeps the same link block across recompositions, so constrainAs gets an
        // unchanged instance each time.
        val titleConstraints = remember { TopStartLinks1 }
        Text(
            text = stringResource(R.string.trip_data_avg_speed_title),
            modifier = with(scope) { Modifier.constrainAs(titleRef, titleConstraints) },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )
        val valueConstraints = remember { BottomEndLinks1 }
        // Reading stateInlined.value here ties this composition to the view state, so a new
        // avgSpeed recomposes the block and the side effect runs again.
        Text(
            text = stateInlined.value.avgSpeed,
            modifier = with(scope) { Modifier.constrainAs(valueRef, valueConstraints) },
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.bodyMedium
        )
        // Publishes the rebuilt constraint set once the content has been composed
        SideEffect(
            remember(scope, channel) { StatisticsConstraintSync(scope, start, end, channel) }
        )
    }
}
