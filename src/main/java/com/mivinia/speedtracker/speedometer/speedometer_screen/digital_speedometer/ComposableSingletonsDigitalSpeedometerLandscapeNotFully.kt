package com.mivinia.speedtracker.speedometer.speedometer_screen.digital_speedometer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale

/**
 * Composable content showing [DigitalSpeedometerLandscapeNotFully] with sample values.
 */
internal val digitalSpeedometerLandscapeNotFullySample: @Composable () -> Unit = {
    DigitalSpeedometerLandscapeNotFully(
        scale = AnalogSpeedometerScale.Metric360,
        currentSpeed = "9999,9",
        isDecimalPointOn = true,
        decimalSeparator = ',',
        modifier = Modifier,
    )
}
