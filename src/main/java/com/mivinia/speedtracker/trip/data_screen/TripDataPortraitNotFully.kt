/*
 * Renders a portrait trip dashboard in three equal-height tiers: current speed beside heading,
 * travel time beside stopped time, and a full-width location card. Every card is a
 * ConstraintLayout on a rounded surfaceVariant background, with a title or icon at the top and the
 * value constrained into the space below it. Speed, heading and location come straight from
 * TripLocationUiState. The two time values come from TripViewStateDataModel and are gated by
 * isInitial and isPaused. The composable holds no state of its own, so every change on screen
 * comes from the caller recomposing it with new arguments.
 */
package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Stateless card grid. When isInitial is true, both time values show "-" instead of their trip
 * values. isPaused only changes the colour of those two time values to outline. Speed, heading and
 * location ignore both flags.
 */
@Composable
internal fun TripDataPortraitNotFully(
    isInitial: Boolean,
    trip: TripViewStateDataModel,
    location: TripLocationUiState,
    isPaused: Boolean,
) {

    // Each of the three tiers has weight(1f), so they share the height left after the two 4dp
    // spacers equally. For example, a 608dp column leaves 600dp, which gives each tier 200dp.
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Speed and heading
        Row(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)) {

            // Speed

            ConstraintLayout(modifier = Modifier
                .weight(0.75f)
                .fillMaxHeight()
                .background(SpeedTrackerTheme.colors.surfaceVariant, shape = RoundedCornerShape(12.dp))
            ) {
                // The speed and heading weights are 0.75 and 0.28, and Row divides the width left
                // after the 4dp spacer in that ratio. For example, a 364dp row leaves 360dp: speed
                // gets 360·0.75/1.03 ≈ 262dp and heading ≈ 98dp.
                val (speedTitle, speedValue) = createRefs()

                // Title
                Text(
                    modifier = Modifier.constrainAs(speedTitle) {
                        // The title is pinned 8dp in from the top-start corner. Only top and start
                        // are constrained, so it keeps its natural width.
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    text = stringResource(R.string.trip_data_current_speed_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )

                // Value
                Text(
                    modifier = Modifier.constrainAs(speedValue) {
                        // The value's top is linked to the title's bottom and its bottom to the
                        // parent, so it is centred vertically in the space under the title. Start
                        // and end are linked to the parent, so it is also centred horizontally
                        // across the card. The speed text comes from location.speed.asString().
                        top.linkTo(speedTitle.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    text = location.speed.asString(),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyLarge,
                )

            }

            // Spacer
            Spacer(modifier = Modifier.width(4.dp))

            // Heading

            ConstraintLayout(modifier = Modifier
                .fillMaxHeight()
                .weight(0.28f)
                .background(SpeedTrackerTheme.colors.surfaceVariant, shape = RoundedCornerShape(12.dp))
            ) {
                // The heading card stacks an icon over the heading string, both horizontally
                // centred.
                val (headingIcon, headingValue) = createRefs()

                // Icon
                Icon(
                    modifier = Modifier.constrainAs(headingIcon) {
                        // The icon sits 8dp below the card top, centred between start and end. Its
                        // bottom is the anchor the heading value hangs from.
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    painter = painterResource(R.drawable.ic_compass),
                    contentDescription = "",
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant,
                )

                // Value
                Text(
                    modifier = Modifier.constrainAs(headingValue) {
                        // The value is centred in the space below the icon. location.heading is
                        // shown exactly as received, with no formatting here.
                        top.linkTo(headingIcon.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    text = location.heading,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                )
            }
        }

        // Spacer
        Spacer(modifier = Modifier.height(4.dp))

        // Travel and stopped
        Row(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)) {

            // Travel

            ConstraintLayout(modifier = Modifier
                .weight(0.5f)
                .fillMaxHeight()
                .background(SpeedTrackerTheme.colors.surfaceVariant, shape = RoundedCornerShape(12.dp))
            ) {
                // The travel and stopped cards each have weight 0.5, so after the 4dp spacer they
                // split the row width evenly.
                val (travelTitle, travelValue) = createRefs()

                // Title
                Text(
                    modifier = Modifier.constrainAs(travelTitle) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    text = stringResource(R.string.trip_data_travel_time_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )

                // Value
                Text(
                    modifier = Modifier.constrainAs(travelValue) {
                        // The value has no start constraint, only end with an 8dp margin, so it
                        // hugs the right edge under the title. TextAlign.Right only matters if the
                        // string wraps to more than one line.
                        top.linkTo(travelTitle.bottom)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 8.dp)
                    },
                    text = if (isInitial) "-" else trip.travelTime,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                )
            }

            // Spacer
            Spacer(modifier = Modifier.width(4.dp))

            // Stopped

            ConstraintLayout(modifier = Modifier
                .weight(0.5f)
                .fillMaxHeight()
                .background(SpeedTrackerTheme.colors.surfaceVariant, shape = RoundedCornerShape(12.dp))
            ) {
                // The stopped card follows the travel card's layout, so changes to one usually
                // need mirroring in the other to keep the row symmetric.
                val (stoppedTitle, stoppedValue) = createRefs()

                // Title
                Text(
                    modifier = Modifier.constrainAs(stoppedTitle) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    text = stringResource(R.string.trip_data_stopped_time_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )

                // Value
                Text(
                    modifier = Modifier.constrainAs(stoppedValue) {
                        // The same gating applies here as for travel time: "-" while isInitial is
                        // true, otherwise trip.stoppedTime, drawn in outline colour while paused.
                        top.linkTo(stoppedTitle.bottom)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 8.dp)
                    },
                    text = if (isInitial) "-" else trip.stoppedTime,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                )
            }
        }

        // Spacer
        Spacer(modifier = Modifier.height(4.dp))

        // Location
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .background(SpeedTrackerTheme.colors.surfaceVariant, shape = RoundedCornerShape(12.dp))
        ) {
            // The location card is the third tier. It fills the full width rather than sharing a
            // Row, and takes the same weight(1f) height share as the rows above.
            val (locationTitle, locationValue) = createRefs()

            // Title
            Text(
                modifier = Modifier.constrainAs(locationTitle) {
                    top.linkTo(parent.top, margin = 8.dp)
                    start.linkTo(parent.start, margin = 8.dp)
                },
                text = stringResource(R.string.trip_data_location_title),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.titleMedium,
            )

            // Value
            Text(
                modifier = Modifier.constrainAs(locationValue) {
                    // The value is anchored to the right edge like the time values. It uses
                    // TextAlign.End, which follows layout direction, where the time values use
                    // Right. The text is location.location unchanged, with no isInitial
                    // placeholder and no paused colouring.
                    top.linkTo(locationTitle.bottom)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end, margin = 8.dp)
                },
                text = location.location,
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                textAlign = TextAlign.End,
                style = SpeedTrackerTheme.typography.bodyMedium,
            )
        }
    }
}
