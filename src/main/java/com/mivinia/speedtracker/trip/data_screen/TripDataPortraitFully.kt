/*
 * Draws a portrait trip dashboard that fills the available height with five equal-height bands of
 * rounded tiles, separated by fixed 4.dp gaps. Each tile is a ConstraintLayout with a title at its
 * top-start and a value. Live readings from location (speed, heading, altitude, address) are
 * always shown as they arrive. Trip aggregates from trip (travel time, stopped time, average and
 * maximum speed, distance) show "-" while isInitial is true, and are tinted with the outline
 * colour while isPaused is true. The two flags are independent, so a paused initial trip shows a
 * dimmed "-".
 */
package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
 * Only the trip-derived values react to isInitial and isPaused; the location readings, including
 * speed and altitude, ignore both flags. Callers must pass both flags consistently with trip,
 * because trip is still read whenever isInitial is false.
 */
@Composable
fun TripDataPortraitFully(
    isInitial: Boolean,
    trip: TripViewStateDataModel,
    location: TripLocationUiState,
    isPaused: Boolean,
) {
    // The Column's five weight(1f) children share whatever height is left after the four 4.dp
    // spacers. For example, a 516dp column leaves 500dp, giving each band 100dp.
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // First band: the current speed tile next to a narrow heading tile. The weights 0.75 and
        // 0.28 sum to 1.03, so the split is proportional to that sum. With a 364dp row, the 4dp
        // spacer leaves 360dp, giving speed about 262dp (360·0.75/1.03) and heading about 98dp.
        Row(
            modifier = Modifier.fillMaxWidth().weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Current Speed
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.75f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                // The two references are local to this ConstraintLayout, so reusing the names
                // title and value in every tile does not clash.
                val (title, value) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(title) {
                        // The title sits 8dp in from the top and start edges, the same inset every
                        // tile uses for its label.
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    text = stringResource(id = R.string.trip_data_current_speed_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )
                Text(
                    modifier = Modifier.constrainAs(value) {
                        // The speed value is centred in the whole tile, not in the space below the
                        // title. On a short band it therefore sits independently of where the
                        // label ends.
                        centerTo(parent)
                    },
                    text = location.speed.asString(),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyLarge,
                )
            }

            // The horizontal spacers are fixed-width and are measured before the weighted tiles
            // split the rest of the row.
            Spacer(modifier = Modifier.width(4.dp))

            // Heading
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.28f)
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                // This tile has no text title: a compass icon pinned to the top and the heading
                // text pinned to the bottom, both centred horizontally.
                val (icon, heading) = createRefs()

                Icon(
                    painter = painterResource(id = R.drawable.ic_compass),
                    contentDescription = "",
                    modifier = Modifier.constrainAs(icon) {
                        // Icon and heading attach to opposite edges, so the gap between them grows
                        // or shrinks with the band height, not with their content.
                        top.linkTo(parent.top, margin = 8.dp)
                        centerHorizontallyTo(parent)
                    },
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant,
                )
                Text(
                    modifier = Modifier.constrainAs(heading) {
                        bottom.linkTo(parent.bottom, margin = 8.dp)
                        centerHorizontallyTo(parent)
                    },
                    text = location.heading,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Second band: travel time and stopped time in two equal halves. After the 4dp spacer,
        // each gets half the remaining width.
        Row(
            modifier = Modifier.fillMaxWidth().weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Travel Time
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    text = stringResource(id = R.string.trip_data_travel_time_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )
                Text(
                    modifier = Modifier.constrainAs(value) {
                        // Linking top to the title's bottom and bottom to the parent's bottom
                        // centres the value vertically in the space under the label. The end link
                        // keeps it 8dp from the right edge.
                        top.linkTo(title.bottom)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 8.dp)
                    },
                    text = if (isInitial) "-" else trip.travelTime,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                )
            }

            Spacer(modifier = Modifier.width(4.dp))

            // Stopped Time
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    text = stringResource(id = R.string.trip_data_stopped_time_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )
                Text(
                    modifier = Modifier.constrainAs(value) {
                        top.linkTo(title.bottom)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 8.dp)
                    },
                    text = if (isInitial) "-" else trip.stoppedTime,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Third band: average and maximum speed, split evenly. Both are trip aggregates, so both
        // follow isInitial and isPaused.
        Row(
            modifier = Modifier.fillMaxWidth().weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Average Speed
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    text = stringResource(id = R.string.trip_data_avg_speed_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )
                Text(
                    modifier = Modifier.constrainAs(value) {
                        top.linkTo(title.bottom)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 8.dp)
                    },
                    text = if (isInitial) "-" else trip.averageSpeed,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                )
            }

            Spacer(modifier = Modifier.width(4.dp))

            // Maximum Speed
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    text = stringResource(id = R.string.trip_data_max_speed_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )
                Text(
                    modifier = Modifier.constrainAs(value) {
                        top.linkTo(title.bottom)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 8.dp)
                    },
                    text = if (isInitial) "-" else trip.maxSpeed,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Fourth band: altitude and distance. The first comes from the live location, the second
        // from the trip.
        Row(
            modifier = Modifier.fillMaxWidth().weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Altitude
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    text = stringResource(id = R.string.trip_data_altitude_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )
                Text(
                    modifier = Modifier.constrainAs(value) {
                        // Altitude is centred in the full tile rather than pinned under the title,
                        // matching the current speed tile rather than the time tiles.
                        centerTo(parent)
                    },
                    text = location.altitude.asString(),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }

            Spacer(modifier = Modifier.width(4.dp))

            //Distance Travelled
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    text = stringResource(id = R.string.trip_data_distance_title),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )
                Text(
                    modifier = Modifier.constrainAs(value) {
                        // Distance is centred like altitude but, being a trip value, it obeys the
                        // placeholder and pause dimming.
                        centerTo(parent)
                    },
                    text = if (isInitial) "-" else trip.distance,
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Location Info
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().weight(1f).background(
                color = SpeedTrackerTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(12.dp)
            )
        ) {
            val (title, value) = createRefs()
            Text(
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top, margin = 8.dp)
                    start.linkTo(parent.start, margin = 8.dp)
                },
                text = stringResource(id = R.string.trip_data_location_title),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.titleMedium,
            )
            Text(
                modifier = Modifier.constrainAs(value) {
                    // The address sits between the title and the bottom edge, 8dp from the end.
                    // Longer text grows leftward from that anchor.
                    top.linkTo(title.bottom)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end, margin = 8.dp)
                },
                text = location.location,
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                textAlign = TextAlign.End,
                style = SpeedTrackerTheme.typography.bodyMedium
            )
        }
    }
}
