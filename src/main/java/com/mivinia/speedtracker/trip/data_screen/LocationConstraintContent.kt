/*
 * Composes the location card's title and value inside a shared ConstraintLayoutScope and then
 * captures the constraints that composition produced. Each pass writes the tracker, marks the
 * composition source, resets the scope, and declares both texts with their constraints. After the
 * pass is applied, a SideEffect snapshots the scope into start and end or into the channel. Order
 * matters: the reset must come before the constrainAs calls, and the capture must come after them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

// CONSTRAINT LAYOUT CONTENTS
@Composable
internal fun LocationConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    location: TripLocationUiState
) {
    // The tracker is written on every composition of this content, whatever the location value.
    contentTracker.value = Unit

    // Only an Unknown source is switched to Content; a source that is already set is left
    // unchanged.
    if (compositionSource.value == CompositionSource.Unknown)
        compositionSource.value = CompositionSource.Content

    // Clears what the previous pass recorded, so the refs and constraints below replace the old
    // ones instead of adding to them.
    scope.reset()

    with(scope){
        // The title is declared first so its ref can anchor the body's constraints.
        val (titleRef, bodyRef) = createRefs()

        Text(
            text = stringResource(R.string.trip_data_location_title),
            modifier = Modifier.constrainAs(titleRef, LocationTitleConstrain),
            style = SpeedTrackerTheme.typography.titleMedium,
            color = SpeedTrackerTheme.colors.onSurfaceVariant
        )

        // Shows the location string as given, aligned to the end.
        Text(
            text = location.location,
            modifier = Modifier.constrainAs(bodyRef, LocationBodyConstrain(titleRef)),
            style = SpeedTrackerTheme.typography.bodyMedium,
            textAlign = TextAlign.End,
            color = SpeedTrackerTheme.colors.onPrimaryContainer
        )


    }

    // SideEffect runs only after this composition is applied, so the capture sees the constraints
    // that both texts recorded above.
    SideEffect(
        ConstraintSetCapture11(
            scope = scope,
            channel = channel,
            start = start,
            end = end
        )
    )
}

// Seeds both constraint sets on first run, afterwards sends each new set to the channel.
internal class ConstraintSetCapture11(
    val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
): () -> Unit{
    override fun invoke() {
        // The clone keeps the captured set separate from the scope, which the next composition
        // resets.
        val newSet = RawConstraintSet(scope.containerObject.clone())
        // A null in either state means nothing is seeded yet, so both take the same set; start and
        // end then begin equal.
        if(start.value == null || end.value == null) {
            start.value = newSet
            end.value = start.value
        }
        else channel.trySend(newSet)
    }
}
