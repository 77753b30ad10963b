/*
 * Draws a head-up speed display meant to be read as a reflection in a windshield. It collects the
 * trip state from TripViewModel, requests landscape orientation and mirrors the whole layout
 * horizontally. A top bar holds a back button and the GPS signal indicator. Below it, the speed
 * number and its unit are drawn with font sizes scaled to the screen height.
 */
package com.mivinia.speedtracker.speedometer.hud_screen

import android.content.pm.ActivityInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.SignalStatus
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.ui.theme.HudTextColor
import com.mivinia.speedtracker.utils.LockScreenOrientation
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun HudScreen(
    navController: NavController,
    tripViewModel: TripViewModel,
) {
    // Orbit's collectAsState exposes the view model state as Compose state, so every new state
    // recomposes the screen with fresh speed and signal values.
    val state = tripViewModel.collectAsState()

    val configuration = LocalConfiguration.current
    LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)


    // Only the second space-separated part is used, as the unit label. For example, "42 km/h"
    // splits into ["42", "km/h"].
    val speed = state.value.locationData.speed.asString().split(" ")
    // The number comes from speedFloat, not the formatted string, and toInt truncates it, so 42.9
    // shows as "42".
    val speedInt= "${state.value.locationData.speedFloat.toInt()}"

    // Mirrored horizontally so the screen reads correctly when reflected in a windshield
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SpeedTrackerTheme.colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .graphicsLayer {
                rotationY = 180f
            },
        contentAlignment = Alignment.TopCenter
    ) {
        // The 64dp top bar pushes its two children to opposite edges. Because of the mirroring,
        // the back button appears on the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Popping the back stack returns to the screen that opened the HUD.
            IconButton(onClick = {
                navController.popBackStack()
            }) {
                Icon(
                    modifier = Modifier,
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "null",
                    tint = Color.Unspecified
                )

            }
            SignalStatus(state.value.gpsSignalState)
        }
            // This guard stops speed[1] from throwing when the formatted speed has no space. In
            // that case no speed is drawn at all.
            if (speed.size > 1) {
                // CenterEnd places the text at the right edge of the layout, which the mirroring
                // shows on the left, 40dp in from the edge.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 40.dp),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // maxLines = 1 and turning off font padding keep the oversized digits on a
                    // single line, with no extra space above or below them.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    fontSize = (configuration.screenHeightDp * 0.5).sp
                                )
                            ) {
                                append(speedInt)
                            }
                            withStyle(
                                style = SpanStyle(
                                    fontSize = (configuration.screenHeightDp * 0.1).sp
                                )
                            ) {
                                // The two leading spaces separate the smaller unit from the
                                // digits.
                                append("  ${speed[1]}")
                            }
                        },
                        color = HudTextColor,
                        fontFamily = FontFamily(Font(R.font.roboto_bold)),
                        maxLines = 1,
                        style = TextStyle(
                            platformStyle = PlatformTextStyle(
                                includeFontPadding = false
                            ),
                        )
                    )
                }
            }
        }


    }
