/*
 * Composes the elapsed-time title and value in a shared ConstraintLayoutScope, marking the content
 * tracker and, on the first run, the composition source. After each applied composition, a
 * CaptureConstraintSet clones the scope's constraints. The first clone fills both start and end,
 * and later clones are sent through the channel.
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

private class ElapsedTimeContent(
	private val contentTracker: MutableState<Unit>,
	private val compositionSource: Ref<CompositionSource>,
	private val scope: ConstraintLayoutScope,
	private val channel: Channel<RawConstraintSet>,
	private val start: MutableState<RawConstraintSet?>,
	private val end: MutableState<RawConstraintSet?>,
	private val data: TripViewStateDataModel,
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		// Writing the tracker invalidates the measure pass that reads it
		contentTracker.value = Unit
		// Only a source still at Unknown is moved to Content; a source that is already set is left
		// unchanged.
		if (compositionSource.value == CompositionSource.Unknown) {
			compositionSource.value = CompositionSource.Content
		}

		// Clears state from the previous composition so the refs created below start over rather
		// than accumulating.
		scope.reset()

		val (title, value) = scope.createRefs()

		Text(
			text = stringResource(R.string.trip_data_time_summary_title),
			modifier = with(scope) {
				Modifier.constrainAs(ref = title, constrainBlock = remember { titleTopConstraint })
			},
			color = SpeedTrackerTheme.colors.onSurfaceVariant,
			style = SpeedTrackerTheme.typography.titleMedium,
		)

		Text(
			text = data.elapsedTime,
			modifier = with(scope) {
				Modifier.constrainAs(ref = value, constrainBlock = remember(title) { titleStartConstraint(title) })
			},
			color = SpeedTrackerTheme.colors.onPrimaryContainer,
			style = SpeedTrackerTheme.typography.bodyLarge,
			textAlign = TextAlign.Right,
		)

		// Remembered per scope and channel so the same capture object is reused. SideEffect runs
		// it after every applied composition, so each clone reflects the constraints that were
		// just composed.
		SideEffect(remember(scope, channel) { CaptureConstraintSet(scope, start, end, channel) })
	}
}
