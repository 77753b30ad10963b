/*
 * Renders the portrait digital speedometer by handing every input, including the odometer flag and
 * distance, to the non-full-screen portrait layout; there is no full-screen choice here.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.digital_speedometer

import androidx.compose.runtime.Composable
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale

@Composable
internal fun DigitalSpeedometerPortrait(
    scale: AnalogSpeedometerScale,
    currentSpeed: String,
    isDecimalPointOn: Boolean,
    decimalSeparator: Char,
    isOdometerOn: Boolean,
    distance: Double,
) {
    // This one layout is used whatever the screen mode is.
    DigitalSpeedometerPortraitNotFully(
        scale = scale,
        currentSpeed = currentSpeed,
        isDecimalPointOn = isDecimalPointOn,
        decimalSeparator = decimalSeparator,
        isOdometerOn = isOdometerOn,
        distance = distance,
    )
}
