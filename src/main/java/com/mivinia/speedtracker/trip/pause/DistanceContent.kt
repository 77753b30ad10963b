/*
 * Composes the distance title and value inside a shared ConstraintLayoutScope, constraining the
 * value against the title. Each run marks the content tracker and rebuilds the scope's refs. It
 * then calls onHelpersChanged after composition if the scope's helpers hash differs from what it
 * was before this run.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

private class DistanceContent(
	private val contentTracker: MutableState<Unit>,
	private val scope: ConstraintLayoutScope,
	private val onHelpersChanged: () -> Unit,
	private val data: TripViewStateDataModel,
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		// Writing the tracker invalidates the measure pass that reads it
		contentTracker.value = Unit

		// Taken before reset so the check at the end can tell whether this composition produced
		// different helpers than the previous one did.
		val prevHelpersHashCode = scope.helpersHashCode
		scope.reset()
		val (title, value) = scope.createRefs()

		Text(
			text = stringResource(R.string.trip_data_distance_title),
			modifier = with(scope) {
				Modifier.constrainAs(ref = title, constrainBlock = remember { distanceTopConstraint })
			},
			color = SpeedTrackerTheme.colors.onSurfaceVariant,
			style = SpeedTrackerTheme.typography.titleMedium,
		)

		Text(
			text = data.distance,
			modifier = with(scope) {
				// Keyed on title so the constrain block is rebuilt only when the title ref
				// changes.
				Modifier.constrainAs(ref = value, constrainBlock = remember(title) { distanceStartConstraint(title) })
			},
			color = SpeedTrackerTheme.colors.onPrimaryContainer,
			style = SpeedTrackerTheme.typography.bodyLarge,
			textAlign = TextAlign.Right,
		)

		// Helpers changed during this composition, so a remeasure is needed
		if (scope.helpersHashCode != prevHelpersHashCode) {
			// SideEffect defers the callback until this composition has been applied.
			SideEffect(onHelpersChanged)
		}
	}
}
