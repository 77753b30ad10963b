/*
 * Draws the controls that float over the map: a current-speed card, round buttons for map type,
 * full screen and camera position, and the trip timer. MapControlsOverlay only arranges these
 * pieces and passes every click to lambdas supplied by the caller. It holds no state of its own,
 * so the full-screen and camera icons change only when the caller passes new booleans. The layout
 * depends on the space it is measured in. A space taller than wide gets a column with the four
 * controls at the corners above the timer, and a wider space gets a row and hides the system bars.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.timer.TripTimerComponent
import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.UiText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Every parameter is handed unchanged to a child composable, and the layout is picked again on
 * each recomposition from the constraints alone.
 */
@Composable
fun MapControlsOverlay(
    modifier: Modifier,
    currentSpeed: UiText,
    onMapTypeClick: () -> Unit,
    isFullScreen: Boolean,
    onFullScreenCLick: () -> Unit,
    isDefaultCameraPosition: Boolean,
    onCameraCLick: () -> Unit,
    tripState: TripState,
    tripInfo: TripViewStateDataModel,
    pauseAction: () -> Unit,
    resumeAction: () -> Unit,
    startAction: () -> Unit,
    pauseClicked: (Boolean) -> Unit
) {
    // BoxWithConstraints exposes maxWidth and maxHeight, so a change in the space this overlay
    // gets, such as a rotation, switches branches on the next layout pass.
    BoxWithConstraints(modifier = modifier) {

        // A square space counts as portrait, so a 400 by 400 dp space takes this branch.
        if (maxHeight >= maxWidth) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // weight(1f) gives this box whatever height is left after the timer is measured,
                // so the timer keeps its natural height at the bottom and the corner controls
                // spread over the rest.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp,
                            vertical = 24.dp
                        )
                ) {
                    // Each child is pinned to its own corner of the padded box, so the four
                    // controls never overlap unless the box is smaller than two of them side by
                    // side.
                    CurrentSpeed(
                        modifier = Modifier.align(alignment = Alignment.TopStart),
                        speed = currentSpeed
                    )
                    MapTypeIconButton(
                        modifier = Modifier.align(alignment = Alignment.TopEnd),
                        onCLick = onMapTypeClick
                    )
                    FullScreenIconButton(
                        modifier = Modifier.align(alignment = Alignment.BottomStart),
                        isFullScreen = isFullScreen,
                        onCLick = onFullScreenCLick
                    )
                    CameraIconButton(
                        modifier = Modifier.align(alignment = Alignment.BottomEnd),
                        isDefaultPosition = isDefaultCameraPosition,
                        onCLick = onCameraCLick
                    )
                }
                // The timer comes after the weighted box, so it is laid out at the bottom of the
                // column at full width, less 4 dp on each side.
                TripTimerComponent(
                    modifier = Modifier.padding(horizontal = 4.dp),
                    tripState = tripState,
                    tripInfo = tripInfo,
                    pauseAction = pauseAction,
                    resumeAction = resumeAction,
                    startAction = startAction,
                    pauseClicked = pauseClicked
                )
            }
        } else {
            // Both bounds are inclusive, so any height up to 272 dp counts as short. For example,
            // 260 dp gives true and the map type and camera buttons are left out to make room for
            // the timer, while 300 dp gives false and they are shown.
            val isHeightInRange = (maxHeight in 0.dp..272.dp)
            // Landscape layout hides the system bars
            LocalActivity.current?.window?.let { window ->
                WindowCompat.getInsetsController(
                    window,
                    window.decorView
                ).hide(WindowInsetsCompat.Type.systemBars())
            }
            // SpaceBetween pushes the speed and full-screen box to the left edge and the column of
            // buttons and timer to the right edge.
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // No width is set on this box, so it wraps its widest child, which is the speed
                // card at no less than 156 dp.
                Box(
                    modifier = Modifier
                        .fillMaxHeight().padding(horizontal = 16.dp, vertical = 24.dp)
                ) {
                    CurrentSpeed(
                        modifier = Modifier.align(alignment = Alignment.TopStart),
                        speed = currentSpeed
                    )
                    FullScreenIconButton(
                        modifier = Modifier.align(alignment = Alignment.BottomStart),
                        isFullScreen = isFullScreen,
                        onCLick = onFullScreenCLick
                    )
                }
                // This alignment overrides the row's Top alignment for this column only, so the
                // timer rests at the bottom of the right side.
                Column(modifier = Modifier.align(Alignment.Bottom)) {
                    if (!isHeightInRange) {
                        // The weight claims the height above the timer. SpaceBetween then places
                        // the map type button at the top of that space and the camera button at
                        // its bottom, both aligned to the column's end.
                        Column(
                            modifier = Modifier
                                .weight(weight = 1f)
                                .fillMaxHeight()
                                .align(Alignment.End)
                                .padding(
                                    horizontal = 40.dp,
                                    vertical = 24.dp
                                ),
                            verticalArrangement = Arrangement.SpaceBetween
                        ) {
                            // No modifier is passed here, so the button keeps its default Modifier
                            // and the parent Column alone decides its place.
                            MapTypeIconButton(onCLick = onMapTypeClick)
                            CameraIconButton(
                                isDefaultPosition = isDefaultCameraPosition,
                                onCLick = onCameraCLick
                            )
                        }
                    }
                    // In this branch the timer takes only 15 dp of end padding and no horizontal
                    // padding, unlike the portrait layout.
                    TripTimerComponent(
                        modifier = Modifier.padding(end = 15.dp),
                        tripState = tripState,
                        tripInfo = tripInfo,
                        pauseAction = pauseAction,
                        resumeAction = resumeAction,
                        startAction = startAction,
                        pauseClicked = pauseClicked
                    )
                }
            }
        }
    }
}

/**
 * Shows a white card with rounded corners that is at least 156 by 76 dp and grows with its text.
 * It has a fixed title on top and the speed, resolved from UiText, right-aligned below it.
 */
@Composable
fun CurrentSpeed(modifier: Modifier = Modifier, speed: UiText) {
    Column(
        modifier = modifier
            .heightIn(min = 76.dp)
            .widthIn(min = 156.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(size = 12.dp)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {
        Text(
            text = stringResource(R.string.trip_data_current_speed_title),
            modifier = Modifier.padding(bottom = 16.dp),
            color = SpeedTrackerTheme.colors.onSecondary,
            style = SpeedTrackerTheme.typography.titleMedium
        )
        // asString is called during composition, so the caller must recompose with a new UiText
        // for the displayed speed to change.
        Text(
            text = speed.asString(),
            modifier = Modifier.align(alignment = Alignment.End),
            color = SpeedTrackerTheme.colors.primaryContainer,
            style = SpeedTrackerTheme.typography.bodyMedium.copy(
                lineHeight = 1.3.em
            )
        )
    }
}

/**
 * Draws a 52 dp button in the theme's primary color and clips it to a circle, so its background
 * and press feedback are round. It draws MapTypeIcon inside and calls onCLick on each tap.
 */
@Composable
fun MapTypeIconButton(modifier: Modifier = Modifier, onCLick: () -> Unit) {
    IconButton(
        onClick = onCLick,
        modifier = modifier
            .size(52.dp)
            .clip(CircleShape),
        colors = IconButtonDefaults.iconButtonColors(containerColor = SpeedTrackerTheme.colors.primary),
    ) {
        MapTypeIcon()
    }
}

/**
 * Shows ic_disable_full_screen when isFullScreen is true and ic_icon_full_screen otherwise. The
 * button does not switch modes itself, so the caller has to flip isFullScreen inside onCLick for
 * the icon to change. The 14 dp padding inside the 52 dp button leaves a 24 dp icon area, since 52
 * − 2 × 14 = 24.
 */
@Composable
fun FullScreenIconButton(modifier: Modifier = Modifier, isFullScreen: Boolean, onCLick: () -> Unit) {

    IconButton(
        onClick = onCLick,
        modifier = modifier
            .size(52.dp)
            .clip(CircleShape),
        colors = IconButtonDefaults.iconButtonColors(containerColor = SpeedTrackerTheme.colors.primary),
    ) {
        Icon(
            painter =
                painterResource(
                    id =
                        if (isFullScreen) {
                            R.drawable.ic_disable_full_screen
                        } else {
                            R.drawable.ic_icon_full_screen
                        }
                ),
            contentDescription = "",
            modifier =
                Modifier
                    .padding(14.dp)
                    .fillMaxSize()
        )
    }
}

/**
 * Shows ic_btn_location_centered when isDefaultPosition is true and ic_current_location_icon
 * otherwise. It has the same 52 dp circular shape and the same 24 dp icon area as the full-screen
 * button, and it leaves the camera state to the caller through onCLick.
 */
@Composable
fun CameraIconButton(modifier: Modifier = Modifier, isDefaultPosition: Boolean, onCLick: () -> Unit) {
    IconButton(
        onClick = onCLick,
        modifier = modifier
            .size(52.dp)
            .clip(CircleShape),
        colors = IconButtonDefaults.iconButtonColors(containerColor = SpeedTrackerTheme.colors.primary),
    ) {
        Icon(
            painter =
                painterResource(
                    id =
                        if (isDefaultPosition) {
                            R.drawable.ic_btn_location_centered
                        } else {
                            R.drawable.ic_current_location_icon
                        }
                ),
            contentDescription = "",
            modifier =
                Modifier
                    .padding(14.dp)
                    .fillMaxSize()
        )
    }
}
