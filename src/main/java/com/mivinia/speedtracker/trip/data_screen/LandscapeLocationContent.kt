/*
 * Draws the landscape location block in a ConstraintLayout scope: a title at the top-start and the
 * location text placed below it, right-aligned. Each pass marks the content tracker, claims the
 * composition source if it is Unknown, resets the scope, and creates new refs. After composition,
 * a side effect captures the constraints, seeding start and end on the first pass and sending them
 * through the channel afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

@Composable
internal fun LandscapeLocationContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    location: TripLocationUiState
) {
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Reset before createRefs so that references and constraints from the previous pass do not
    // pile up in the scope's container.
    scope.reset()
    val (locationTitle, locationLabel) = scope.createRefs()
    Text(
        stringResource(R.string.trip_data_location_title),
        modifier = with(scope) {
            Modifier.constrainAs(locationTitle) {
                // this.start refers to the anchor; without this, the name resolves to the start
                // parameter holding the RawConstraintSet state.
                this.start.linkTo(parent.start, 16.dp)
                top.linkTo(parent.top, 16.dp)
            }
        },
        color = SpeedTrackerTheme.colors.onSurfaceVariant,
        style = SpeedTrackerTheme.typography.titleMedium,
    )
    Text(
        location.location,
        modifier = with(scope) {
            Modifier.constrainAs(locationLabel) {
                val margin = 16.dp
                // The label's left edge is tied to the title's end, not the parent. Together with
                // the end link, this leaves a horizontal gap between the title and the right
                // margin.
                this.start.linkTo(locationTitle.end, margin)
                this.end.linkTo(parent.end, margin)
                top.linkTo(locationTitle.bottom, margin)
                // fillToConstraints makes the label span exactly that gap, so TextAlign.End pushes
                // the text against the right margin.
                width = Dimension.fillToConstraints
            }
        },
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.bodyMedium,
        textAlign = TextAlign.End,
    )
    // SideEffect runs after composition commits, so the cloned container already includes both
    // constraint blocks. remember keeps one callback per scope and channel pair.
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
