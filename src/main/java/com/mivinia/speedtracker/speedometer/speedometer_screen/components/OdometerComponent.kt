/*
 * Draws a fixed seven-digit odometer readout for a distance value. getOdometerValue turns the
 * distance into seven characters, the last being the tenths digit, and OdometerComponent renders
 * each one as a separate digital-font Text spread evenly across a rounded 42dp box, dimming
 * leading zeros and highlighting the tenths digit.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.roundToOneDecimalPlace

@Composable
fun OdometerComponent(distance: Double, modifier: Modifier) {
    Box(
        modifier = modifier
            .height(42.dp)
            .background(
                SpeedTrackerTheme.colors.onSecondary,
                RoundedCornerShape(5.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Stays true until the first non-zero digit is reached, so only leading zeros take the
            // dimmed colour; for 12.3 the digits 0,0,0,0,1,2,3 show four dimmed zeros. An all-zero
            // reading dims every digit, the tenths included.
            var isZero = true
            getOdometerValue(distance).forEachIndexed { index, char ->
                if (char != '0') {
                    isZero = false
                }
                Text(
                    text = char.toString(),
                    color = if (isZero) {
                        SpeedTrackerTheme.colors.secondaryContainer
                    } else {
                        // Index 6 is the tenths digit, the last of the seven.
                        if (index == 6) {
                            SpeedTrackerTheme.colors.tertiary
                        } else {
                            SpeedTrackerTheme.colors.onPrimaryContainer
                        }
                    },
                    fontSize = 34.sp,
                    fontFamily = FontFamily(Font(R.font.ww_digital)),
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }
        }
    }
}

// Returns the seven odometer digits (last one is the tenth), left-padded with zeros;
// distances above the maximum wrap around.
private fun getOdometerValue(distance: Double): List<Char> {
    val maxDistance = 999999.9f
    // Wraps readings above the maximum, rounds to one decimal and drops the point so only digits
    // remain, e.g. 12.3 becomes 123.
    val number = (if (distance > maxDistance) distance % maxDistance else distance)
        .roundToOneDecimalPlace().toString().replace(".", "")
    // Starts as seven zeros, so a short number ends up left-padded.
    val pre = mutableListOf<Char>().also {
        for (i in 1..7) {
            it.add('0')
        }
    }
    // Fills slots from the right: for 123, pre becomes 3,2,1,0,0,0,0, and the final reverse yields
    // 0,0,0,0,1,2,3.
    number.toCharArray().reversed().forEachIndexed { index, c ->
        pre[index] = c
    }
    return pre.reversed()
}
