/*
 * Composes the distance row inside a constraint layout: a title anchored to the parent start, with
 * the trip distance placed right after it. Writing contentTracker on each composition makes the
 * measure policy, which reads that state, measure again. The shared scope is reset before
 * references are created again. After each applied composition, a remembered ConstraintSetCapture
 * snapshots the resulting constraints into start and end, or into the channel.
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
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

private class DistanceContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<RawConstraintSet>,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val tripData: TripViewStateDataModel
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only a source that is still Unknown is set to Content. A source that is already set is
        // left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the previous composition's references and constraints so this pass defines them
        // again from scratch.
        scope.reset()
        with(scope) {
            val (ref1, ref2) = createRefs()
            Text(
                text = stringResource(id = R.string.trip_data_distance_title),
                modifier                  = Modifier.constrainAs(ref1) { start.linkTo(parent.start) },
                color                     = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.titleMedium
            )

            // Only its start is linked, to the title's end, so the value follows the title.
            // TextAlign.Right aligns the text within its own measured width.
            Text(
                text = tripData.distance,
                modifier                  = Modifier.constrainAs(ref2) { start.linkTo(ref1.end) },
                color                     = SpeedTrackerTheme.colors.onPrimaryContainer,
                textAlign                 = TextAlign.Right,
                style = SpeedTrackerTheme.typography.bodyLarge
            )
        }

        // Captures the constraint set of the container after every composition
        SideEffect(
            remember(scope, channel) {
                // Remembered per scope and channel, so the same capture instance is reused across
                // recompositions until either of them changes.
                ConstraintSetCapture(scope, start, end, channel)
            }
        )
    }
}
