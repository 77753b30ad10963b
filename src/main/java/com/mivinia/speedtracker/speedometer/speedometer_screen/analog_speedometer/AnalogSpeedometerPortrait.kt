/*
 * Selects the full or compact portrait analog speedometer layout from the screen height.
 * Full-screen mode uses a lower height threshold than normal mode. Both branches pass the same
 * speed, distance and display-toggle values through unchanged, so the only thing that varies is
 * which layout is used.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.analog_speedometer

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale
import com.mivinia.speedtracker.utils.toDp

@Composable
fun AnalogSpeedometerPortrait(
    scale: AnalogSpeedometerScale,
    currentSpeed: Float,
    averageSpeed: Float,
    maxSpeed: Float,
    isAvgSpeedOn: Boolean,
    isMaxSpeedOn: Boolean,
    isInitial: Boolean,
    isFullScreen: Boolean,
    screenHeight: Dp,
    isOdometerOn: Boolean,
    isDigitalSpeedOn: Boolean,
    distance: Double
) {
    when {
        isFullScreen -> {
            when {
                // The threshold is 530 passed through toDp and then wrapped as Dp. Heights at or
                // above it get the full layout.
                screenHeight >= 530.toDp().dp -> {
                    AnalogSpeedometerPortraitFully(
                        scale = scale,
                        currentSpeed = currentSpeed,
                        averageSpeed = averageSpeed,
                        maxSpeed = maxSpeed,
                        isAvgSpeedOn = isAvgSpeedOn,
                        isMaxSpeedOn = isMaxSpeedOn,
                        isInitial = isInitial,
                        distance = distance,
                        isOdometerOn = isOdometerOn,
                        isDigitalSpeedOn = isDigitalSpeedOn
                    )
                }

                else -> {
                    // Full-screen heights below the 530-based threshold fall back to the compact
                    // layout.
                    AnalogSpeedometerPortraitNotFully(
                        scale = scale,
                        currentSpeed = currentSpeed,
                        averageSpeed = averageSpeed,
                        maxSpeed = maxSpeed,
                        isAvgSpeedOn = isAvgSpeedOn,
                        isMaxSpeedOn = isMaxSpeedOn,
                        isInitial = isInitial,
                        distance = distance,
                        isOdometerOn = isOdometerOn,
                        isDigitalSpeedOn = isDigitalSpeedOn
                    )
                }
            }

        }

        else -> {
            when {
                // Outside full-screen mode the threshold rises to 640 passed through toDp. A
                // height between the two thresholds therefore gets the full layout only when
                // full-screen mode is on.
                screenHeight >= 640.toDp().dp -> {
                    AnalogSpeedometerPortraitFully(
                        scale = scale,
                        currentSpeed = currentSpeed,
                        averageSpeed = averageSpeed,
                        maxSpeed = maxSpeed,
                        isAvgSpeedOn = isAvgSpeedOn,
                        isMaxSpeedOn = isMaxSpeedOn,
                        isInitial = isInitial,
                        distance = distance,
                        isOdometerOn = isOdometerOn,
                        isDigitalSpeedOn = isDigitalSpeedOn
                    )
                }

                else -> {
                    // Non-full-screen heights below the 640-based threshold use the compact
                    // layout.
                    AnalogSpeedometerPortraitNotFully(
                        scale = scale,
                        currentSpeed = currentSpeed,
                        averageSpeed = averageSpeed,
                        maxSpeed = maxSpeed,
                        isAvgSpeedOn = isAvgSpeedOn,
                        isMaxSpeedOn = isMaxSpeedOn,
                        isInitial = isInitial,
                        distance = distance,
                        isOdometerOn = isOdometerOn,
                        isDigitalSpeedOn = isDigitalSpeedOn
                    )
                }
            }
        }
    }

}
