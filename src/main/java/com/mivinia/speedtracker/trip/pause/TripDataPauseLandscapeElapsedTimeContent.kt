/*
 * Emits the elapsed time block: a title string and the model's elapsed time, positioned by
 * constraints inside a ConstraintLayoutScope. Each composition writes the shared content tracker
 * so a measure pass that reads it runs again. On the first composition it marks the composition
 * source as Content. It then resets the scope and recreates the two references. After the texts, a
 * remembered side effect built from the scope, the start and end constraint set holders and the
 * channel runs once the composition is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

/**
 * Composable content of the elapsed time block: a title and the elapsed time value.
 */
internal class TripDataPauseLandscapeElapsedTimeContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val model: TripViewStateDataModel,
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker invalidates the measure pass whenever the content recomposes.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other value already stored is left as
        // it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs, so the destructured title and value references are
        // produced afresh for this composition.
        scope.reset()
        val (title, value) = scope.createRefs()
        Text(
            text = stringResource(R.string.trip_data_time_summary_title),
            modifier = with(scope) {
                Modifier.constrainAs(title, remember { TripDataPauseLandscapeTitleConstraint })
            },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium,
        )
        Text(
            text = model.elapsedTime,
            modifier = with(scope) {
                Modifier.constrainAs(
                    value,
                    remember(title) {
                        // Keyed on title, so the value constraint is rebuilt only when the title
                        // reference changes.
                        TripDataPauseLandscapeValueConstraint(title)
                    },
                )
            },
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium,
        )
        // The effect object is remembered per scope and channel, so SideEffect receives the same
        // instance until either changes; start, end and model are not keys.
        SideEffect(
            effect = remember(scope, channel) {
                TripDataPauseLandscapeSideEffect(
                    scope = scope,
                    start = start,
                    end = end,
                    channel = channel,
                )
            },
        )
    }
}
