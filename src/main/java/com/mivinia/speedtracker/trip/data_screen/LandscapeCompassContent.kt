/*
 * Draws the landscape compass block inside a ConstraintLayout scope: a compass icon pinned 16 dp
 * from the parent's top-start and the heading text pinned 16 dp from its top-end. Each pass marks
 * the content tracker, sets the composition source, and rebuilds refs on a freshly reset scope. A
 * side effect then snapshots the resulting constraints into the shared start, end and channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

@Composable
internal fun LandscapeCompassContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    location: TripLocationUiState
) {
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source set to anything else is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the previous pass's refs and constraints so that createRefs and constrainAs rebuild
    // them from scratch.
    scope.reset()
    val (compassIcon, compassHeading) = scope.createRefs()
    Icon(
        painterResource(id = R.drawable.ic_compass),
        "",
        modifier = with(scope) {
            Modifier.constrainAs(compassIcon) {
                // The explicit this is needed because a bare start would resolve to the function's
                // start parameter, not the anchor.
                this.start.linkTo(parent.start, 16.dp)
                top.linkTo(parent.top, 16.dp)
            }
        },
        tint = SpeedTrackerTheme.colors.onSurfaceVariant,
    )
    Text(
        location.heading,
        modifier = with(scope) {
            Modifier.constrainAs(compassHeading) {
                this.end.linkTo(parent.end, 16.dp)
                top.linkTo(parent.top, 16.dp)
            }
        },
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.bodyMedium,
    )
    // Because remember is keyed on scope and channel, the same callback survives recompositions.
    // SideEffect runs it after each successful composition, so the snapshot already holds both
    // constrainAs blocks above.
    SideEffect(remember(scope, channel) {
        {
            // The first pass seeds both sets; later passes push the new constraints to the channel.
            val set = RawConstraintSet(scope.containerObject.clone())
            val s = start.value
            val e = end.value
            if (s != null && e != null) channel.trySend(set)
            else {
                start.value = set
                end.value = set
            }
        }
    })
}
