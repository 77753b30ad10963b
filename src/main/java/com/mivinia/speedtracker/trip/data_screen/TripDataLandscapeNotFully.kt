/*
 * Shows live trip readings as two equal-height rows of rounded tiles, each tile being a
 * ConstraintLayout with a small title at the top and a value placed beneath or centred. The top
 * row holds current speed, average speed, maximum speed, a compass heading and a location. The
 * bottom row holds travel time and stopped time, then blank space. Current speed, heading and
 * location come from the location state and ignore both flags. Average, maximum, travel and
 * stopped figures come from the trip model, are replaced by "-" while isInitial is true, and are
 * greyed while isPaused is true.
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
 * The two flags act independently on the trip-model figures only, so isInitial and isPaused both
 * true gives a dash drawn in the outline colour. The tile background, corner radius and title
 * style are repeated in each tile, so a visual change must be made in every copy.
 */
@Composable
fun TripDataLandscapeNotFully(
    isInitial: Boolean,
    trip: TripViewStateDataModel,
    location: TripLocationUiState,
    isPaused: Boolean
) {
    // The Column fills the height it is given, and both rows use weight 1f. After the 4dp gap is
    // taken out, the rest is split evenly, so each row gets half of the height minus 2dp.
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Row weights are relative and sum to 1.5, not 1, and are applied after the four 4dp
        // spacers. At 900dp wide, 884dp is shared out: speed ≈224dp, average and max ≈147dp each,
        // compass ≈71dp, location ≈295dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.38f)
                    .fillMaxHeight()
                    .background(SpeedTrackerTheme.colors.surfaceVariant, RoundedCornerShape(12.dp))
            ) {
                // Each tile creates its own refs, and each ref must be bound by exactly one
                // constrainAs inside this same layout.
                val (speedTitle, speedValue) = createRefs()

                Text(
                    text = stringResource(R.string.trip_data_current_speed_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                    modifier = Modifier.constrainAs(speedTitle) {
                        // Linking both start and end to the parent centres the title horizontally,
                        // 8dp below the tile's top edge.
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )

                // Current speed is not gated by isInitial or isPaused, so it always shows
                // location.speed via asString() in the primary-container colour.
                Text(
                    text = location.speed.asString(),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyLarge,
                    modifier = Modifier.constrainAs(speedValue) {
                        // The value is centred in the whole tile with no link to the title, so its
                        // vertical position does not depend on the title's height.
                        centerTo(parent)
                    }
                )
            }

            Spacer(modifier = Modifier.width(4.dp))

            ConstraintLayout(
                modifier = Modifier
                    .weight(0.25f)
                    .fillMaxHeight()
                    .background(SpeedTrackerTheme.colors.surfaceVariant, RoundedCornerShape(12.dp))
            ) {
                val (avgSpeedTitle, avgSpeedValue) = createRefs()

                Text(
                    text = stringResource(R.string.trip_data_avg_speed_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                    modifier = Modifier.constrainAs(avgSpeedTitle) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )

                // A dash stands in until the first data arrives. While paused, the last value
                // stays visible but is drawn in the outline colour.
                Text(
                    text = if (isInitial) "-" else trip.averageSpeed,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    modifier = Modifier.constrainAs(avgSpeedValue) {
                        centerTo(parent)
                    }
                )
            }

            Spacer(modifier = Modifier.width(4.dp))

            ConstraintLayout(
                modifier = Modifier
                    .weight(0.25f)
                    .fillMaxHeight()
                    .background(SpeedTrackerTheme.colors.surfaceVariant, RoundedCornerShape(12.dp))
            ) {
                val (maxSpeedTitle, maxSpeedValue) = createRefs()

                Text(
                    text = stringResource(R.string.trip_data_max_speed_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                    modifier = Modifier.constrainAs(maxSpeedTitle) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )

                // Follows the same isInitial and isPaused rules as the average-speed value above.
                Text(
                    text = if (isInitial) "-" else trip.maxSpeed,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    modifier = Modifier.constrainAs(maxSpeedValue) {
                        centerTo(parent)
                    }
                )
            }

            Spacer(modifier = Modifier.width(4.dp))

            // This is the narrowest tile, at 0.12 of the 1.5 weight total, and a compass icon
            // takes the place of a text title.
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.12f)
                    .fillMaxHeight()
                    .background(SpeedTrackerTheme.colors.surfaceVariant, RoundedCornerShape(12.dp))
            ) {
                val (compass, headingText) = createRefs()

                Icon(
                    painter = painterResource(R.drawable.ic_compass),
                    contentDescription = "",
                    modifier = Modifier.constrainAs(compass) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant
                )

                // The heading string is shown as given, with no dash substitution or paused
                // greying.
                Text(
                    text = location.heading,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    modifier = Modifier.constrainAs(headingText) {
                        centerTo(parent)
                    }
                )
            }

            Spacer(modifier = Modifier.width(4.dp))

            // At weight 0.5 of 1.5, the location tile takes one third of the row's shared width,
            // the most of any tile.
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxHeight()
                    .background(SpeedTrackerTheme.colors.surfaceVariant, RoundedCornerShape(12.dp))
            ) {
                val (locationTitle, locationValue) = createRefs()

                Text(
                    text = stringResource(R.string.trip_data_location_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                    modifier = Modifier.constrainAs(locationTitle) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )

                // TextAlign.End lines up wrapped lines of a long location string against the
                // trailing edge inside the 8dp side margins.
                Text(
                    text = location.location,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.End,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    modifier = Modifier.constrainAs(locationValue) {
                        // Linking the top to the title's bottom and the bottom to the parent
                        // centres the value in the space below the title, so it cannot overlap the
                        // title.
                        top.linkTo(locationTitle.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, margin = 8.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                    }
                )
            }
        }

        // This is the only vertical gap between the two rows, matching the 4dp horizontal gaps
        // between tiles.
        Spacer(modifier = Modifier.height(4.dp))

        // Weights here sum to 1.0 across two tiles and a trailing spacer, with one 4dp gap. At
        // 900dp wide, 896dp is shared: travel and stopped get 224dp each, and the blank area gets
        // 448dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.25f)
                    .fillMaxHeight()
                    .background(SpeedTrackerTheme.colors.surfaceVariant, RoundedCornerShape(12.dp))
            ) {
                val (travelTitle, travelValue) = createRefs()

                Text(
                    text = stringResource(R.string.trip_data_travel_time_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                    modifier = Modifier.constrainAs(travelTitle) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )

                // TextAlign.Right is absolute, unlike the End used for location, so in a
                // right-to-left layout these two values align differently from the location text.
                Text(
                    text = if (isInitial) "-" else trip.travelTime,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    modifier = Modifier.constrainAs(travelValue) {
                        // Uses the same top-to-title, bottom-to-parent chain as the location
                        // value, centring the time between the title and the tile's bottom.
                        top.linkTo(travelTitle.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, margin = 8.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                    }
                )
            }

            Spacer(modifier = Modifier.width(4.dp))

            ConstraintLayout(
                modifier = Modifier
                    .weight(0.25f)
                    .fillMaxHeight()
                    .background(SpeedTrackerTheme.colors.surfaceVariant, RoundedCornerShape(12.dp))
            ) {
                val (stoppedTitle, stoppedValue) = createRefs()

                Text(
                    text = stringResource(R.string.trip_data_stopped_time_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                    modifier = Modifier.constrainAs(stoppedTitle) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )

                // The stopped time follows the same dash and greying rules as the travel time.
                Text(
                    text = if (isInitial) "-" else trip.stoppedTime,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    modifier = Modifier.constrainAs(stoppedValue) {
                        top.linkTo(stoppedTitle.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, margin = 8.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                    }
                )
            }

            // The weighted Spacer fills the right half of the row. Removing it would let the two
            // time tiles share the full width, since their weights would then be the only ones.
            Spacer(modifier = Modifier
                .weight(0.5f)
                .fillMaxHeight())

        }
    }
}
