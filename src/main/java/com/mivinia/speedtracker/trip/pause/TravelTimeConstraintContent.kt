/*
 * Composes the travel-time card content inside a ConstraintLayout scope, then runs a remembered
 * TravelTimeSyncEffect built from the scope, the start and end constraint-set states and the
 * channel. The contentTracker write links composition to ConstraintLayoutMeasurePolicy's measure.
 * compositionSource is a shared Ref that this code claims for Content only when it is still unset.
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

/**
 * Content of the travel time card inside the constraint layout: a title and the
 * right-aligned travel time value below it.
 */
internal class TravelTimeConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val tripData: TripViewStateDataModel,
) {

    @Composable
    operator fun invoke() {
        // Writing the tracker invalidates the measure pass that reads it.
        this.contentTracker.value = Unit
        // Only Unknown is replaced, so a source already recorded through this Ref is kept, and
        // later compositions leave Content as it is.
        if (this.compositionSource.value == CompositionSource.Unknown) {
            this.compositionSource.value = CompositionSource.Content
        }
        // Reset before createRefs, so references declared on earlier compositions are dropped and
        // only the title and body remain.
        this.scope.reset()
        val (titleRef, bodyRef) = this.scope.createRefs()
        Text(
            modifier = with(this.scope) {
                Modifier
                    .constrainAs(titleRef, remember { TravelTimeTitleConstrainAs })
            },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium,
            text = stringResource(R.string.trip_data_travel_time_title),
        )
        Text(
            modifier = with(this.scope) {
                // Remembering on titleRef reuses the body's constraint block as long as createRefs
                // returns an equal title reference.
                Modifier
                    .constrainAs(bodyRef, remember(titleRef) { TravelTimeBodyConstrainAs(titleRef) })
            },
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.bodyMedium,
            text = this.tripData.travelTime,
            textAlign = TextAlign.Right,
        )
        // Keys are scope and channel only, so new start or end state objects alone do not replace
        // the remembered effect; SideEffect runs it after every committed composition.
        SideEffect(remember(this.scope, this.channel) { TravelTimeSyncEffect(this.scope, this.start, this.end, this.channel) })
    }
}
