/*
 * Builds the analog speedometer by stacking the dial face, the scale drawing and the rotating
 * parts in one centered Box. The speeds passed to the rotating layer are animated, not raw.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale

@Composable
fun AnalogSpeedometerComponent(
    scale: AnalogSpeedometerScale,
    currentSpeed: Float,
    averageSpeed: Float,
    maxSpeed: Float,
    isAvgSpeedOn: Boolean,
    isMaxSpeedOn: Boolean,
    isInitial: Boolean,
    modifier: Modifier
) {
    // Each speed animates on its own over 1000 ms. A change from 40 to 60 moves the needle through
    // the values in between, and a new target set mid-animation continues from the value shown at
    // that moment.
    val animatedCurrentSpeed by animateFloatAsState(
        targetValue = currentSpeed,
        animationSpec = tween(1000)
    )
    val animatedAverageSpeed by animateFloatAsState(
        targetValue = averageSpeed,
        animationSpec = tween(1000)
    )
    val animatedMaxSpeed by animateFloatAsState(
        targetValue = maxSpeed,
        animationSpec = tween(1000)
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Box children draw in call order, so the dial face is at the bottom and the needle and
        // markers are on top.
        AnalogSpeedometerBackgroundComponents()
        AnalogSpeedometerDrawingComponents(scale)
        AnalogSpeedometerAnimatedComponents(
            scale,
            animatedCurrentSpeed,
            animatedAverageSpeed,
            animatedMaxSpeed,
            isAvgSpeedOn,
            isMaxSpeedOn,
            isInitial
        )
    }
}
