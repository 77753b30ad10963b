/*
 * Picks one of two landscape digital speedometer layouts from the full-screen flag. It passes the
 * scale, speed text, decimal settings and modifier to that layout unchanged.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.digital_speedometer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale

@Composable
internal fun DigitalSpeedometerLandscape(
    scale: AnalogSpeedometerScale,
    currentSpeed: String,
    isFullScreen: Boolean,
    isDecimalPointOn: Boolean,
    decimalSeparator: Char,
    modifier: Modifier,
) {
    // The flag is read on each recomposition, so toggling it swaps the whole layout, and only the
    // chosen branch is composed.
    if (isFullScreen) {
        DigitalSpeedometerLandscapeFully(
            scale = scale,
            currentSpeed = currentSpeed,
            isDecimalPointOn = isDecimalPointOn,
            decimalSeparator = decimalSeparator,
            modifier = modifier,
        )
    } else {
        DigitalSpeedometerLandscapeNotFully(
            scale = scale,
            currentSpeed = currentSpeed,
            isDecimalPointOn = isDecimalPointOn,
            decimalSeparator = decimalSeparator,
            modifier = modifier,
        )
    }
}
