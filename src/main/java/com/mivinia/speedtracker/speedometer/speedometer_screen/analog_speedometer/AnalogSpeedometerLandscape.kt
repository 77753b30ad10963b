/*
 * Hides the status bar, then chooses between two landscape analog speedometer layouts based on the
 * height available to it. Every speed value and flag is forwarded unchanged to whichever layout is
 * chosen, so the two layouts differ only in how they arrange the gauge.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.analog_speedometer

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale

@Composable
fun AnalogSpeedometerLandscape(
    scale: AnalogSpeedometerScale,
    currentSpeed: Float,
    averageSpeed: Float,
    maxSpeed: Float,
    isAvgSpeedOn: Boolean,
    isMaxSpeedOn: Boolean,
    isInitial: Boolean,
    modifier: Modifier
) {

    // Runs on every recomposition. If there is no current activity, the status bar is left as it
    // is.
    LocalActivity.current?.window?.let { window ->
        WindowCompat.getInsetsController(window, window.decorView)
            .hide(WindowInsetsCompat.Type.statusBars())
    }

    // BoxWithConstraints exposes maxHeight, the incoming height constraint that drives the layout
    // choice.
    BoxWithConstraints {
        // The range is inclusive, so heights up to and including 360 dp take the compact layout.
        // For example, a 360 dp box picks NotFully and a 361 dp box picks Fully.
        if (maxHeight in 0.dp..360.dp) {
            AnalogSpeedometerLandscapeNotFully(
                scale = scale,
                currentSpeed = currentSpeed,
                averageSpeed = averageSpeed,
                maxSpeed = maxSpeed,
                isAvgSpeedOn = isAvgSpeedOn,
                isMaxSpeedOn = isMaxSpeedOn,
                isInitial = isInitial,
                modifier = modifier
            )
        } else {
            // The caller's modifier goes to the chosen layout, not to the surrounding box.
            AnalogSpeedometerLandscapeFully(
                scale = scale,
                currentSpeed = currentSpeed,
                averageSpeed = averageSpeed,
                maxSpeed = maxSpeed,
                isAvgSpeedOn = isAvgSpeedOn,
                isMaxSpeedOn = isMaxSpeedOn,
                isInitial = isInitial,
                modifier = modifier
            )
        }
    }
}
