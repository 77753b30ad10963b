/*
 * Shows the static dial face image with a null content description, so accessibility services skip
 * it.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.mivinia.speedtracker.R

@Composable
fun AnalogSpeedometerBackgroundComponents() {
    Image(
        painter = painterResource(R.drawable.analog_speedometer_background),
        contentDescription = null
    )
}
