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

/**
 * The part of TripDataPauseScreenLandscape that will hold the average speed content
 */
internal class AverageSpeedConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val model: TripViewStateDataModel
) {
    /**
     * The content
     */
    @Composable
    operator fun invoke() {
        // write the contentTracker state so that the measure policy reading it is re-run
        contentTracker.value = Unit

        // Remember the helpers hash code, then clear the scope and recalculate.
        val helpersHashCode = scope.helpersHashCode
        // The hash is read before reset() so the check at the end compares against the helpers of
        // the previous pass; reading it after the reset would compare against the cleared scope.
        scope.reset()

        // the elements
        val (titleRef, valueRef) = scope.createRefs()

        // average speed title
        val titleConstraint = remember { AverageTitleConstraint }
        // constrainAs is a member of ConstraintLayoutScope, so the modifier is built inside
        // with(scope); the remembered constraint gives the same block on every recomposition.
        val titleModifier = with(scope) { Modifier.constrainAs(titleRef, titleConstraint) }
        Text(
            text = stringResource(id = R.string.trip_data_avg_speed_title),
            modifier = titleModifier,
            style = SpeedTrackerTheme.typography.titleMedium,
            color = SpeedTrackerTheme.colors.onSurfaceVariant
        )

        // average speed value
        val valueConstraint = remember(titleRef) { AverageValueConstraint(titleRef) }
        // Keyed on titleRef so a new title ref yields a new constraint anchored to it instead of
        // the stale one.
        val valueModifier = with(scope) { Modifier.constrainAs(valueRef, valueConstraint) }
        Text(
            text = model.averageSpeed,
            modifier = valueModifier,
            style = SpeedTrackerTheme.typography.bodyMedium,
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right
        )


        // After the content is done, check to see if the content hash code changed due to an helper updating. If it
        // did, then trigger a side effect to create constraints.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs only after this composition is applied, so helpers are rebuilt
            // outside composition and only when the hash changed.
            SideEffect(onHelpersChanged)
        }
    }
}
