/*
 * Composes the time summary part of the trip statistics inside a ConstraintLayout scope: a title
 * and the summary text read from the view state, each constrained through its own reference. Each
 * run writes the tracker, marks the composition source as Content if it is still Unknown, and
 * resets the scope before creating references. It then schedules a remembered
 * StatisticsTimeSetCapture as a side effect to capture the finished constraint set.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.material3.Text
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

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlin.Unit
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.channels.Channel

internal class StatisticsTimeLayoutContent(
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
        // The tracker is written at the start of every run, before the scope is reset.
        contentTracker.value = Unit
        val creationState = compositionSource
        val container = scope
        if (creationState.value === CompositionSource.Unknown) {
            // Only the Unknown value is replaced; any other source already set is left as it is.
            creationState.value = CompositionSource.Content
        }
        // Without this reset, references from the previous pass would remain, and the two
        // components taken below would not be the first two references.
        container.reset()
        val references = container.createRefs()
        val refText1 = references.component1()
        val refText2 = references.component2()
        Text(stringResource(R.string.trip_data_time_summary_title), with(container) { Modifier.constrainAs(refText1, TimeTitleConstraint) }, color = SpeedTrackerTheme.colors.onSurfaceVariant, style = SpeedTrackerTheme.typography.titleMedium)
        // The summary comes from viewState.value, so a change in the view state recomposes this
        // block with the new text.
        Text(viewState.value.timeSummary, with(container) { Modifier.constrainAs(refText2, TimeSummaryConstraint) }, color = SpeedTrackerTheme.colors.onPrimaryContainer, style = SpeedTrackerTheme.typography.bodyMedium)
        val containerObject = scope
        // The capture object survives recompositions until the scope or the channel changes.
        val refsCreator = remember(containerObject, channel) { StatisticsTimeSetCapture(containerObject, start, end, channel) }
        SideEffect(refsCreator)
    }
}
