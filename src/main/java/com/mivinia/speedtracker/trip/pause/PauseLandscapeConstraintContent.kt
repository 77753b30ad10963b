/*
 * Composable content for a two-text constraint layout that shows the time summary title and the
 * trip's elapsed time. Each pass marks the content tracker and rebuilds the scope. It then
 * compares the scope's helper hash from before and after the rebuild, and schedules
 * onHelpersChanged to run after composition only when the hash differs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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

internal class PauseLandscapeConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val tripData: TripViewStateDataModel
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Read before reset, since reset and the constraints added below can change the hash.
        val previousHashCode = scope.helpersHashCode
        scope.reset()
        // Destructuring takes the first two references the scope creates.
        val (content1, content2) = scope.createRefs()
        with(scope) {
            Text(
                modifier = Modifier.constrainAs(content1, TitleConstrainStartTop),
                text = stringResource(R.string.trip_data_time_summary_title),
                style = SpeedTrackerTheme.typography.titleMedium,
                color = SpeedTrackerTheme.colors.onSurfaceVariant
            )
            // The constrain block is cached per content1 and reused while that reference stays the
            // same.
            Text(
                modifier = Modifier.constrainAs(content2, remember(content1) { TitleConstrainEnd(content1) }),
                text = tripData.elapsedTime,
                style = SpeedTrackerTheme.typography.bodyMedium,
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                textAlign = TextAlign.Right,
            )
        }
        // Helpers changed during this pass, so the layout has to be told about it.
        if (scope.helpersHashCode != previousHashCode) {
            // SideEffect holds the callback until this composition is applied, so it does not run
            // from a discarded pass.
            SideEffect(onHelpersChanged)
        }
    }
}
