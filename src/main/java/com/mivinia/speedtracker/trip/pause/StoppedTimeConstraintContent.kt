/*
 * Composes the stopped-time card inside a ConstraintLayout scope: a title string and the trip's
 * right-aligned stopped time, whose constraint block is built from the title reference. Writing
 * contentTracker ties each composition to the measure in ConstraintLayoutMeasurePolicy, which
 * reads it. The helper hash is captured before reset and compared once both children are declared.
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

class StoppedTimeConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val tripData: TripViewStateDataModel,
) {

    @Composable
    operator fun invoke() {
        this.contentTracker.value = Unit
        val helpersHashCode = this.scope.helpersHashCode
        // Clearing the scope first means this composition declares only its own two references,
        // not ones left from earlier passes.
        this.scope.reset()
        val (titleRef, bodyRef) = this.scope.createRefs()
        Text(
            modifier = with(this.scope) {
                Modifier
                    .constrainAs(titleRef, remember { StoppedTimeTitleConstrainAs })
            },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium,
            text = stringResource(R.string.trip_data_stopped_time_title),
        )
        Text(
            modifier = with(this.scope) {
                // Keyed on titleRef, so the body's constraint block is rebuilt only when
                // createRefs returns a different title reference.
                Modifier
                    .constrainAs(bodyRef, remember(titleRef) { StoppedTimeBodyConstrainAs(titleRef) })
            },
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.bodyMedium,
            text = this.tripData.stoppedTime,
            textAlign = TextAlign.Right,
        )
        // Helpers changed during this composition: let the layout react to it.
        if (this.scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition commits, so a discarded
            // composition never reports changed helpers.
            SideEffect(this.onHelpersChanged)
        }
    }
}
