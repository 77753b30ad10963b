/*
 * Composes the elapsed-time row in a constraint layout: the title at the parent start, with the
 * trip's elapsed time right after it. Each composition writes contentTracker so that measurement
 * runs again, resets the shared scope, and rebuilds both references. The scope's helpers hash is
 * compared before and after these steps. onHelpersChanged is called only when the hash differs,
 * and only after the composition is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

private class ElapsedTimeContent(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val tripData: TripViewStateDataModel
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Taken before reset, because reset and the constraint definitions below can change this
        // value.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (ref1, ref2) = createRefs()
            Text(
                text = stringResource(id = R.string.trip_data_time_summary_title),
                modifier                  = Modifier.constrainAs(ref1) { start.linkTo(parent.start) },
                color                     = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.titleMedium
            )

            Text(
                text = tripData.elapsedTime,
                modifier                  = Modifier.constrainAs(ref2) { start.linkTo(ref1.end) },
                color                     = SpeedTrackerTheme.colors.onPrimaryContainer,
                textAlign                 = TextAlign.Right,
                style = SpeedTrackerTheme.typography.bodyLarge
            )
        }
        // Helpers changed during composition, so the layout has to be informed
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition is applied, so it never runs
            // during composition itself.
            SideEffect(onHelpersChanged)
        }
    }
}
