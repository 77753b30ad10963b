/*
 * Composable content for a two-text constraint layout that shows the distance title and the trip's
 * distance value. Each pass marks the content tracker and records Content as the composition
 * source if none was known. It then rebuilds the scope's references and constraints. After
 * composition it takes a RawConstraintSet of the scope and passes it to the start and end states
 * or to the channel, using the same steps as ConstraintSetSender.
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

internal class DistanceAndSyncContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val tripData: TripViewStateDataModel
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writing the tracker pairs with the read in the measure policy, which ties this content
        // pass to measurement.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, and any other value set earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset runs before createRefs so that this pass starts from a cleared scope instead of
        // adding to the previous one.
        scope.reset()
        val (content1, content2) = scope.createRefs()
        with(scope) {
            Text(
                modifier = Modifier.constrainAs(content1, TitleConstrainStartTopAlt),
                text = stringResource(R.string.trip_data_distance_title),
                style = SpeedTrackerTheme.typography.titleMedium,
                color = SpeedTrackerTheme.colors.onSurfaceVariant
            )
            // The constrain block is remembered per content1, so the same object is reused while
            // that reference is unchanged.
            Text(
                modifier = Modifier.constrainAs(content2, remember(content1) { DistanceConstrainEnd(content1) }),
                text = tripData.distance,
                style = SpeedTrackerTheme.typography.bodyMedium,
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                textAlign = TextAlign.Right,
            )
        }
        SideEffect(
            remember(scope, channel) {
                // Remembered by scope and channel, so each recomposition passes the same function
                // to SideEffect, which runs it after the composition is applied.
                fun() {
                    val currentSet = RawConstraintSet(scope.containerObject.clone())
                    // The first set seeds both states; later ones are sent on the channel.
                    if (start.value != null && end.value != null) {
                        channel.trySend(currentSet)
                    } else {
                        start.value = currentSet
                        end.value = start.value
                    }
                }
            }
        )
    }
}
