/*
 * Composes the date row: a title and the selected track point's timestamp formatted by
 * formatDateForMapGraph, each tied to a remembered constraint block. The steps run in a fixed
 * order. It writes the tracker so the layout sees a read, records the composition source, clears
 * the scope, then declares refs and children. Last, it snapshots the declared constraints after
 * composition through ResetConstraintSideEffect. The start and end states and the channel are
 * shared with that side effect, which either seeds the states or queues the snapshot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackPointState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.formatDateForMapGraph

import kotlinx.coroutines.channels.Channel

@Composable
internal fun DateConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    trackPointState: TrackPointState
) {
    // Writing the tracker lets the layout observe changes of its content
    contentTracker.value = Unit
    // Only an Unknown source is switched to Content; a source that is already set is left as it
    // is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clearing the scope first stops refs and constraint tasks from the previous composition from
    // piling up, so createRefs yields a fresh pair each time.
    scope.reset()
    with(scope) {
        val (dateTitleRef, dateValueRef) = createRefs()
        Text(
            modifier = Modifier.constrainAs(dateTitleRef, remember { DateHeaderInsetConstraints }),
            text = stringResource(R.string.bottom_sheet_date),
            style = SpeedTrackerTheme.typography.titleMedium,
            color = SpeedTrackerTheme.colors.onSurfaceVariant
        )
        // Keyed on the title ref, so the value's constraints are rebuilt only when that ref
        // changes; padding comes after constrainAs and so applies inside the constrained bounds.
        Text(
            modifier = Modifier.constrainAs(dateValueRef, remember(dateTitleRef) { DateTitleConstraints(dateTitleRef) })
                .padding(start = 10.dp, end = 16.dp, top = 15.dp, bottom = 10.dp),
            text = formatDateForMapGraph(trackPointState.timestamp),
            style = SpeedTrackerTheme.typography.bodySmall,
            color = SpeedTrackerTheme.colors.onPrimaryContainer
        )
    }
    // The same side effect object is reused unless the scope or channel changes.
    val resetConstraints = remember(scope, channel) {
        ResetConstraintSideEffect(scope, start, end, channel)
    }
    // SideEffect runs after each successful composition, so the snapshot sees the constraints
    // declared above.
    SideEffect(resetConstraints)
}
