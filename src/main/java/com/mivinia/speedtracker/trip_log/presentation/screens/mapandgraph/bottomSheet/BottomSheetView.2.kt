/*
 * Draws a trip's bottom panel with a speed/altitude toggle, date, time and location cards for the
 * selected track point, a chart of the trip, and controls for stepping through points. The
 * function keeps no state of its own. It reads `trackStatType` and `trackPointState` and reports
 * user actions through `onTrackStatTypeClick` and `onCurrentPointIndexChanged`, so nothing on
 * screen changes until the caller passes updated state back in. The selected point's timestamp
 * drives the cards and the chart marker. `isLandscapeMode` changes the panel's rounded corners,
 * which window-inset sides it pads, and the chart height.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackPointState
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackStatType
import com.mivinia.speedtracker.ui.UiText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.convertToDms
import com.mivinia.speedtracker.utils.formatDateForMapGraph
import com.mivinia.speedtracker.utils.formatDateToHour
import kotlinx.collections.immutable.ImmutableList
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * `trackPointState.timestamp` and `startTime` must share a unit, and that unit must be
 * milliseconds, because their difference is matched against chart x values converted from seconds
 * to milliseconds. `tripTime` is only forwarded to `RootPointsGraph`.
 */
@Composable
fun BottomSheetView(
    modifier: Modifier = Modifier,
    isLandscapeMode: Boolean,
    trackStatType: TrackStatType,
    onTrackStatTypeClick: (TrackStatType) -> Unit,
    trackPointState: TrackPointState,
    onCurrentPointIndexChanged: (Int) -> Unit,
    startTime: Long,
    tripTime: Long,
    chartDataList: ImmutableList<ChartEntry>,
    graphUnitText: UiText
) {
    val configuration = LocalConfiguration.current
    // The panel uses the screen height from the current configuration, not its own measured size,
    // to set the chart height further down. On an 800dp-tall screen the chart is 160dp in portrait
    // (20%) and 272dp in landscape (34%).
    val screenHeight = configuration.screenHeightDp.dp

    // Any stat type other than SPEED counts as the altitude half being selected, both for button
    // fills and for text colours.
    val isSpeed = trackStatType == TrackStatType.SPEED

    // In portrait both top corners are rounded. In landscape the start-side corners are rounded
    // instead. Insets are applied only to the sides that touch the screen edges: vertical plus end
    // in landscape, horizontal plus bottom in portrait.
    Column(
        modifier = modifier
            .background(
                color = Color(0xFF2F3033),
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = if (isLandscapeMode) 0.dp else 16.dp,
                    bottomStart = if (isLandscapeMode) 16.dp else 0.dp
                )
            )
            .windowInsetsPadding(
                WindowInsets.safeDrawing.only(
                    if (isLandscapeMode) (WindowInsetsSides.Vertical + WindowInsetsSides.End) else (WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                )
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two buttons and the 1dp divider form one segmented control. The divider is centred
        // on the parent, and each button is anchored to one side of it, so the pair always meets
        // at the horizontal centre whatever the label widths.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 4.dp)
                .padding(top = 20.dp)
        ) {
            val (speedButton, divider, altitudeButton) = createRefs()
            OutlinedButton(
                onClick = { onTrackStatTypeClick(TrackStatType.SPEED) },
                modifier = Modifier.constrainAs(speedButton) {
                    // Only the end edge is linked, so the speed button's left edge depends on its
                    // own width.
                    end.linkTo(divider.start)
                },
                shape = RoundedCornerShape(topStart = 100.dp, bottomStart = 100.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = SpeedTrackerTheme.colors.surfaceVariant.takeIf { isSpeed }
                        ?: Color.Transparent
                ),
                border = BorderStroke(2.dp, Color(0xFF0560AA))
            ) {
                Text(
                    text = stringResource(R.string.bottom_sheet_speed),
                    color = if (isSpeed) Color.White else SpeedTrackerTheme.colors.onSurfaceVariant
                )
            }
            HorizontalDivider(
                modifier = Modifier
                    .width(1.dp)
                    .constrainAs(divider) {
                        centerHorizontallyTo(parent)
                        // The divider follows the altitude button's vertical centre. This keeps it
                        // aligned with the buttons, because no vertical constraint is given to
                        // either button.
                        centerVerticallyTo(altitudeButton)
                    }
                    .padding(vertical = 2.dp),
                color = Color(0xFF0560AA)
            )
            OutlinedButton(
                onClick = { onTrackStatTypeClick(TrackStatType.ALTITUDE) },
                modifier = Modifier.constrainAs(altitudeButton) {
                    start.linkTo(divider.end)
                },
                shape = RoundedCornerShape(topEnd = 100.dp, bottomEnd = 100.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent.takeIf { isSpeed }
                        ?: SpeedTrackerTheme.colors.surfaceVariant
                ),
                border = BorderStroke(2.dp, Color(0xFF0560AA))
            ) {
                Text(
                    text = stringResource(R.string.bottom_sheet_altitude),
                    color = if (isSpeed) SpeedTrackerTheme.colors.onSurfaceVariant else Color.White
                )
            }
        }

        // Date and time sit in two cards of equal weight. The transparent 4dp divider between them
        // works only as a spacer.
        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.5f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(SpeedTrackerTheme.colors.surfaceVariant)
            ) {
                val (dateTitle, dateValue) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(dateTitle) {
                        top.linkTo(parent.top, margin = 10.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                    },
                    text = stringResource(R.string.bottom_sheet_date),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )
                // The value is linked below the title with zero margin. The visible gap comes from
                // the 15dp top padding inside the modifier.
                Text(
                    modifier = Modifier
                        .constrainAs(dateValue) {
                            top.linkTo(dateTitle.bottom)
                            start.linkTo(parent.start)
                        }
                        .padding(start = 10.dp, top = 15.dp, end = 16.dp, bottom = 10.dp),
                    text = formatDateForMapGraph(trackPointState.timestamp),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodySmall,
                )
            }
            HorizontalDivider(
                modifier = Modifier.width(4.dp),
                color = Color.Transparent
            )
            ConstraintLayout(
                modifier = Modifier
                    .weight(0.5f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(SpeedTrackerTheme.colors.surfaceVariant)
            ) {
                val (timeTitle, timeValue) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(timeTitle) {
                        top.linkTo(parent.top, margin = 10.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                    },
                    text = stringResource(R.string.bottom_sheet_time),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )
                Text(
                    modifier = Modifier
                        .constrainAs(timeValue) {
                            top.linkTo(timeTitle.bottom)
                            start.linkTo(parent.start)
                        }
                        .padding(start = 10.dp, top = 15.dp, end = 16.dp, bottom = 10.dp),
                    text = formatDateToHour(trackPointState.timestamp),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodySmall,
                )
            }
        }

        Row(
            modifier = Modifier.padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(SpeedTrackerTheme.colors.surfaceVariant)
            ) {
                val (locationTitle, locationValue) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(locationTitle) {
                        top.linkTo(parent.top, margin = 10.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                    },
                    text = stringResource(R.string.bottom_sheet_location),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium,
                )
                // Unlike the date and time values, this one hangs from the card top (20dp margin
                // plus 15dp padding), not from the title's bottom. The gap to the title therefore
                // stays fixed only while the title keeps its current height.
                Text(
                    modifier = Modifier
                        .constrainAs(locationValue) {
                            top.linkTo(parent.top, margin = 20.dp)
                            start.linkTo(parent.start)
                        }
                        .padding(start = 10.dp, top = 15.dp, end = 16.dp, bottom = 10.dp),
                    text = convertToDms(
                        trackPointState.currentMarkerUiState.locationState.latitude,
                        trackPointState.currentMarkerUiState.locationState.longitude,
                        LocalContext.current
                    ),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodySmall,
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is the elapsed time of the selected point since the trip start, in the same
            // unit as the timestamps.
            val currentTime = trackPointState.timestamp - startTime
            // Index of the chart segment that contains the current point's elapsed time
            val currentPointIndex = remember(currentTime, chartDataList) {
                // Each x value is taken in seconds, truncated with `toLong` (so 12.9 becomes 12),
                // and converted to milliseconds. Consecutive values are then paired into half-open
                // ranges, and the first range holding `currentTime` gives the index. Example: x
                // values 0, 10, 20 give ranges [0, 10000) and [10000, 20000), so a time of 15000
                // gives index 1. A time before the first value, at or after the last value, or a
                // list with fewer than two entries gives `lastIndex` instead. For an empty list
                // that is -1.
                chartDataList.asSequence()
                    .map { it.xValue.toLong().toDuration(DurationUnit.SECONDS).inWholeMilliseconds }
                    .zipWithNext { from, to -> from until to }
                    .indexOfFirst { currentTime in it }
                    .takeIf { it >= 0 } ?: chartDataList.lastIndex
            }
            Box {
                // The graph is drawn first, and the `Text` calls after it in the same `Box`
                // overlay its corners. The height depends on the configuration screen height, not
                // on this panel's size.
                RootPointsGraph(
                    Modifier
                        .fillMaxWidth()
                        .height(if (isLandscapeMode) screenHeight * 0.34f else screenHeight * 0.2f)
                        .clip(RoundedCornerShape(12.dp))
                        .background(SpeedTrackerTheme.colors.surfaceVariant)
                        .padding(8.dp),
                    currentPointIndex,
                    tripTime,
                    chartDataList
                )
                // The same unit text appears in both top corners, labelling the left and right
                // edges of the chart.
                Text(
                    text = graphUnitText.asString(),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = 8.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 10.sp
                )
                Text(
                    text = graphUnitText.asString(),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 8.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 10.sp
                )
                // This corner label marks the time axis format shown along the bottom.
                Text(
                    text = stringResource(R.string.bottom_sheet_hh_mm),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 4.dp, bottom = 8.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 10.sp
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SpeedTrackerTheme.colors
            // Stepping back only fires when the index is above zero, so the callback is never
            // given -1.
            IconButton(
                onClick = {
                    if (trackPointState.index > 0) {
                        onCurrentPointIndexChanged(trackPointState.index - 1)
                    }
                },
                modifier = Modifier
                    .padding(start = 8.dp, bottom = 8.dp, top = 8.dp, end = 8.dp)
                    .clip(CircleShape)
                    .border(2.dp, SpeedTrackerTheme.colors.onSurfaceVariant, CircleShape)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = null,
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant
                )
            }
            // The slider is controlled: its position only changes after the caller updates
            // `trackPointState.index`. The range's upper bound is clamped to at least zero, so a
            // `lastIndex` of -1 gives the 0..0 range. Drag values are truncated with `toInt`, so
            // 3.7 selects index 3. With zero steps the track is continuous, and whole-number
            // indices come only from that truncation.
            Slider(
                value = trackPointState.index.toFloat(),
                onValueChange = { onCurrentPointIndexChanged(it.toInt()) },
                modifier = Modifier.weight(0.6f),
                valueRange = 0f..trackPointState.lastIndex.coerceAtLeast(0).toFloat(),
                steps = 0,
                onValueChangeFinished = {},
                colors = SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = SpeedTrackerTheme.colors.surfaceVariant,
                    activeTickColor = SpeedTrackerTheme.colors.surfaceVariant,
                    inactiveTrackColor = SpeedTrackerTheme.colors.surfaceVariant,
                    inactiveTickColor = SpeedTrackerTheme.colors.surfaceVariant,
                    disabledThumbColor = SpeedTrackerTheme.colors.surfaceVariant,
                    disabledActiveTrackColor = SpeedTrackerTheme.colors.surfaceVariant
                )
            )
            // Stepping forward stops when the index equals `lastIndex`. The check uses inequality,
            // so it relies on the caller keeping the index within 0..`lastIndex`.
            IconButton(
                onClick = {
                    if (trackPointState.index != trackPointState.lastIndex) {
                        onCurrentPointIndexChanged(trackPointState.index + 1)
                    }
                },
                modifier = Modifier
                    .padding(start = 8.dp, bottom = 8.dp, top = 8.dp, end = 8.dp)
                    .clip(CircleShape)
                    .border(2.dp, SpeedTrackerTheme.colors.onSurfaceVariant, CircleShape)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant
                )
            }
        }
    }
}
