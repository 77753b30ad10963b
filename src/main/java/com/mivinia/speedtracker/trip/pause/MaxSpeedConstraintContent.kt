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

/**
 * The part of TripDataPauseScreenLandscape that will hold the max speed content
 */
internal class MaxSpeedConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val model: TripViewStateDataModel
    ) {
    /**
     * The content
     */
    @Composable
    operator fun invoke() {
        // write the contentTracker state so that the measure policy reading it is re-run
        contentTracker.value = Unit

        // set the composition source if its unknown
        if (compositionSource.value == CompositionSource.Unknown) {
            // Only Unknown is replaced, so a source already set to anything else is kept.
            compositionSource.value = CompositionSource.Content
        }

        // reset the scope since this is a new recomposition
        scope.reset()

        // the elements
        val (titleRef, valueRef) = scope.createRefs()

        // max speed title
        val titleConstraint = remember { MaxTitleConstraint }
        // constrainAs is a member of ConstraintLayoutScope, so it needs with(scope); the
        // remembered constraint keeps the block the same across recompositions.
        val titleModifier = with(scope) { Modifier.constrainAs(titleRef, titleConstraint) }
        Text(
            text = stringResource(id = R.string.trip_data_max_speed_title),
            modifier = titleModifier,
            style = SpeedTrackerTheme.typography.titleMedium,
            color = SpeedTrackerTheme.colors.onSurfaceVariant
        )

        // max speed value
        val valueConstraint = remember(titleRef) { MaxValueConstraint(titleRef) }
        // Keyed on titleRef so the value stays anchored to the current title ref after the scope
        // is reset.
        val valueModifier = with(scope) { Modifier.constrainAs(valueRef, valueConstraint) }
        Text(
            text = model.maxSpeed,
            modifier = valueModifier,
            style = SpeedTrackerTheme.typography.bodyMedium,
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right
        )

        // after each composition, capture the latest state of the scope as a constraint set
        SideEffect(remember(scope, channel) {
            // Keyed on scope and channel only; start and end are captured at creation and not
            // refreshed if those states are swapped. The action runs after every applied
            // composition, so it sees this pass's constraints.
            ApplyConstraintSetAction(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        })
    }
}
