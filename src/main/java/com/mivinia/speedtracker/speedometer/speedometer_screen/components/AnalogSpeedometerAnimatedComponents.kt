/*
 * Draws the speedometer's moving parts as rotated images: a max-speed marker, an average-speed
 * marker and the needle. Each rotation comes from one shared linear mapping of speed to degrees,
 * built from the scale's start angle and maximum speed. Speeds above maxPossibleSpeed are clamped,
 * so nothing turns past the end of the arc.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale

@Composable
fun AnalogSpeedometerAnimatedComponents(
    scale: AnalogSpeedometerScale,
    currentSpeed: Float,
    averageSpeed: Float,
    maxSpeed: Float,
    isAvgSpeedOn: Boolean,
    isMaxSpeedOn: Boolean,
    isInitial: Boolean
) {
    // Rotation in degrees per unit of speed across the dial's arc
    val degreesCoefficient = (180f - 2 * scale.startAngle) / (scale.maxPossibleSpeed / scale.speedStep) /
            (scale.ssb + 1) * (scale.ssb + 1) / scale.speedStep

    fun toDegrees(speed: Float): Float {
        return speed * degreesCoefficient + scale.startAngle
    }

    // Markers are hidden while isInitial is true, even if their flag is on. Images drawn later sit
    // on top, so the needle covers both markers.
    if (!isInitial && isMaxSpeedOn) {
        Image(
            painter = painterResource(R.drawable.analog_speedometer_red_marker),
            contentDescription = null,
            modifier = Modifier
                .rotate(
                    degrees = toDegrees(if (maxSpeed <= scale.maxPossibleSpeed) maxSpeed else scale.maxPossibleSpeed.toFloat())
                )
        )
    }

    if (!isInitial && isAvgSpeedOn) {
        Image(
            painter = painterResource(R.drawable.analog_speedometer_yellow_marker),
            contentDescription = null,
            modifier = Modifier
                .rotate(
                    toDegrees(if (averageSpeed <= scale.maxPossibleSpeed) averageSpeed else scale.maxPossibleSpeed.toFloat())
                )
        )
    }

    // The needle has no flag and is drawn in every state, including the initial one.
    Image(
        painter = painterResource(R.drawable.analog_speedometer_pointer),
        contentDescription = null,
        modifier = Modifier
            .rotate(
                degrees = toDegrees(if (currentSpeed <= scale.maxPossibleSpeed) currentSpeed else scale.maxPossibleSpeed.toFloat())
            )
    )
}
