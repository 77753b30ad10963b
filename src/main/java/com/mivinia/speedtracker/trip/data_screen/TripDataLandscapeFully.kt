/*
 * Builds a landscape trip dashboard as a column of three equal-height rows of rounded tiles, each
 * tile being a ConstraintLayout with a title pinned to its top-start corner and a value placed
 * below or in the centre. Live readings from location (current speed, heading, location text,
 * altitude) are always drawn in the normal value colour. Trip totals from trip (average and max
 * speed, travel time, stopped time, distance) show "-" while isInitial is true and switch to the
 * outline colour while isPaused is true. Tile widths come from Row weights, with 4dp spacers
 * between tiles and between rows.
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
import androidx.constraintlayout.compose.Dimension
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Stateless composable that redraws from whatever states the caller passes in. isInitial only
 * swaps the text and isPaused only changes the colour, so the two are independent: an initial,
 * paused trip shows "-" in the outline colour. The live location fields ignore both flags.
 */
@Composable
fun TripDataLandscapeFully(
    isInitial: Boolean,
    trip: TripViewStateDataModel,
    location: TripLocationUiState,
    isPaused: Boolean
) {
    // fillMaxHeight gives the column a definite height so that the three rows, each weighted 1f,
    // split what is left after the two 4dp row spacers into equal thirds.
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The first row's weights 0.38 + 0.12 + 0.25 + 0.25 add up to 1.0, and the three 4dp
        // spacers are taken out first. For example, an 800dp row leaves 788dp, giving current
        // speed about 299dp, heading about 95dp, and average and max speed about 197dp each.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxHeight stretches the tile to the full row height, so both the rounded
            // background and the centring of the value cover the whole weighted cell rather than
            // just the text.
            ConstraintLayout(
                modifier = Modifier
                    .weight(weight = 0.38f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                // These refs belong to this ConstraintLayout only, so every tile can reuse the
                // names title and value without their constraints affecting one another.
                val (title, value) = createRefs()
                Text(
                    text = stringResource(R.string.trip_data_current_speed_title),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )
                // The value is centred on the whole tile, not on the space under the title. It
                // uses bodyLarge while every other value uses bodyMedium, which makes current
                // speed the largest number on the screen.
                Text(
                    text = location.speed.asString(),
                    modifier = Modifier.constrainAs(value) {
                        centerTo(parent)
                    },
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyLarge
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            // The heading tile is the narrowest cell (0.12) and shows a compass icon in place of a
            // text title.
            ConstraintLayout(
                modifier = Modifier
                    .weight(weight = 0.12f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (icon, value) = createRefs()
                Icon(
                    painter = painterResource(R.drawable.ic_compass),
                    contentDescription = "",
                    modifier = Modifier.constrainAs(icon) {
                        top.linkTo(parent.top, margin = 8.dp)
                        // The icon is centred horizontally, unlike the start-aligned titles of the
                        // other tiles, so it stays balanced in this narrow cell.
                        centerHorizontallyTo(parent)
                    },
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant,
                )
                // location.heading is passed straight through as text, so any formatting or units
                // have to be done before this point.
                Text(
                    text = location.heading,
                    modifier = Modifier.constrainAs(value) {
                        centerTo(parent)
                    },
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            ConstraintLayout(
                modifier = Modifier
                    .weight(weight = 0.25f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    text = stringResource(R.string.trip_data_avg_speed_title),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )
                // "-" stands in for the average until the trip has data. The paused colour greys
                // out the last value without hiding it.
                Text(
                    text = if (isInitial) "-" else trip.averageSpeed,
                    modifier = Modifier.constrainAs(value) {
                        centerTo(parent)
                    },
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            ConstraintLayout(
                modifier = Modifier
                    .weight(weight = 0.25f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    text = stringResource(R.string.trip_data_max_speed_title),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )
                // The same placeholder and colour rules apply to max speed, so all the trip totals
                // in this row change together when either flag changes.
                Text(
                    text = if (isInitial) "-" else trip.maxSpeed,
                    modifier = Modifier.constrainAs(value) {
                        centerTo(parent)
                    },
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
        }
        // A fixed 4dp gap between rows is subtracted before the row weights are applied.
        Spacer(modifier = Modifier.height(4.dp))
        // Weights 0.25 + 0.25 + 0.5 add up to 1.0 after two 4dp spacers. With 800dp, the time
        // tiles get 198dp each and the location tile gets 396dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .weight(weight = 0.25f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    text = stringResource(R.string.trip_data_travel_time_title),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )
                // Travel time reads from trip, so it follows the isInitial placeholder and the
                // isPaused colour like the speed totals.
                Text(
                    text = if (isInitial) "-" else trip.travelTime,
                    modifier = Modifier.constrainAs(value) {
                        // Linking the top to the title and the bottom to the parent, with the
                        // default 0.5 bias, centres the text vertically in the space below the
                        // title. This keeps the text from overlapping the title, unlike the
                        // centred tiles.
                        top.linkTo(title.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, margin = 8.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                        // fillToConstraints makes the Text as wide as the span between the two 8dp
                        // margins. Without it, the Text would wrap its content and TextAlign.Right
                        // would have no extra width to align within.
                        width = Dimension.fillToConstraints
                    },
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            ConstraintLayout(
                modifier = Modifier
                    .weight(weight = 0.25f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    text = stringResource(R.string.trip_data_stopped_time_title),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )
                // Stopped time uses the same layout and flag handling as travel time, so a change
                // to one tile usually needs the same change in the other.
                Text(
                    text = if (isInitial) "-" else trip.stoppedTime,
                    modifier = Modifier.constrainAs(value) {
                        top.linkTo(title.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, margin = 8.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                        width = Dimension.fillToConstraints
                    },
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            // The location tile takes half the row width because its text is usually longer than
            // the numeric values.
            ConstraintLayout(
                modifier = Modifier
                    .weight(weight = 0.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    text = stringResource(R.string.trip_data_location_title),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )
                // The location text is neither replaced by "-" nor dimmed when paused, since it
                // comes from the live location state.
                Text(
                    text = location.location,
                    modifier = Modifier.constrainAs(value) {
                        top.linkTo(title.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, margin = 8.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                        width = Dimension.fillToConstraints
                    },
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.End,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Altitude and distance take a quarter of the width each, and the weighted spacer fills
        // the rest. Only one 4dp spacer is subtracted here, so with 800dp each tile gets 199dp,
        // compared with 198dp for the time tiles above.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .weight(weight = 0.25f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    text = stringResource(R.string.trip_data_altitude_title),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )
                // Altitude is live location data, so it always shows the current reading, even
                // before the trip has data or while it is paused.
                Text(
                    text = location.altitude.asString(),
                    modifier = Modifier.constrainAs(value) {
                        centerTo(parent)
                    },
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            ConstraintLayout(
                modifier = Modifier
                    .weight(weight = 0.25f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    text = stringResource(R.string.trip_data_distance_title),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                    },
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )
                // The distance placeholder and dimming follow the same isInitial and isPaused
                // rules as the other trip totals.
                Text(
                    text = if (isInitial) "-" else trip.distance,
                    modifier = Modifier.constrainAs(value) {
                        centerTo(parent)
                    },
                    color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
            // This weighted spacer keeps the right half of the row empty so that the two tiles
            // keep their quarter widths. Without it, the two 0.25 weights would split the whole
            // row in half.
            Spacer(
                modifier = Modifier
                    .weight(weight = 0.5f)
                    .fillMaxHeight()
            )
        }
    }
}
