/*
 * Lays out the travel-time row in a constraint layout scope: a title pinned to the top start, and
 * the travel time value aligned to the title's baseline at the end. Each composition records the
 * scope's helpersHashCode, resets the scope and rebuilds the references and constraints. If the
 * hash differs afterwards, onHelpersChanged is scheduled to run once the composition is applied.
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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun TravelTimeContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    data: TripViewStateDataModel,
) {
    // Writing the tracker lets the measure policy know the content was recomposed.
    contentTracker.value = Unit

    // Read before reset so it holds the scope's value from before this composition rebuilds it;
    // comparing it after the rebuild reveals a change.
    val helpersHashCode = scope.helpersHashCode
    scope.reset()
    with(scope) {
        val (titleText, textMeasurementRef) = createRefs()
        Text(
            text = stringResource(id = R.string.trip_data_travel_time_title),
            modifier = Modifier.constrainAs(titleText, remember { TitleConstrainAction }),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )
        // Keyed on titleText because the action captures that reference.
        Text(
            text = data.travelTime,
            modifier = Modifier.constrainAs(
                textMeasurementRef,
                remember(titleText) { TravelTimeConstrainAction(titleText) }
            ),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium
        )

        // Helpers changed during this composition: ask the layout to pick them up.
        if (helpersHashCode != scope.helpersHashCode) {
            // Handing the callback to SideEffect defers it until the composition is applied,
            // rather than calling it during composition.
            SideEffect(onHelpersChanged)
        }
    }
}

private object TitleConstrainAction : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }
}

private class TravelTimeConstrainAction(
    val titleText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.baseline.linkTo(titleText.baseline)
        scope.end.linkTo(scope.parent.end)
    }
}
