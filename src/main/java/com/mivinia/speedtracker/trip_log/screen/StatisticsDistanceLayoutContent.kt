/*
 * Builds the distance part of the trip statistics as ConstraintLayout content: a title text and
 * the current distance text, each tied to its own reference and constraint. On each composition it
 * writes the tracker state and moves the composition source from Unknown to Content. It then
 * clears the scope, creates fresh references and emits both texts. After composition it runs a
 * remembered StatisticsDistanceSetCapture, which records the resulting constraint set into start
 * and end or sends it to the channel.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import androidx.compose.material3.Text

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlin.Unit
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.channels.Channel

internal class StatisticsDistanceLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val viewState: State<TripLogViewState>
) : Function2<Composer?, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        contentTracker.value = Unit
        val creationState = compositionSource
        val container = scope
        if (creationState.value === CompositionSource.Unknown) {
            creationState.value = CompositionSource.Content
        }
        // Clearing the scope first lets createRefs start over, so the title and the value get the
        // same two references on every recomposition instead of new ones.
        container.reset()
        val references = container.createRefs()
        val refText1 = references.component1()
        val refText2 = references.component2()
        Text(stringResource(R.string.trip_data_distance_title), with(container) { Modifier.constrainAs(refText1, DistanceTitleConstraint) }, color = SpeedTrackerTheme.colors.onSurfaceVariant, style = SpeedTrackerTheme.typography.titleMedium)
        // Reading viewState.value during composition makes this content recompose whenever the
        // distance text changes.
        Text(viewState.value.distance, with(container) { Modifier.constrainAs(refText2, DistanceValueConstraint) }, color = SpeedTrackerTheme.colors.onPrimaryContainer, style = SpeedTrackerTheme.typography.bodyMedium)
        val containerObject = scope
        // Keyed only on scope and channel, so the capture is rebuilt when either of them changes,
        // but not when start or end become different state objects.
        val refsCreator = remember(containerObject, channel) { StatisticsDistanceSetCapture(containerObject, start, end, channel) }
        // SideEffect runs only after composition succeeds, so the capture sees both text
        // constraints already registered in the scope.
        SideEffect(refsCreator)
    }
}
