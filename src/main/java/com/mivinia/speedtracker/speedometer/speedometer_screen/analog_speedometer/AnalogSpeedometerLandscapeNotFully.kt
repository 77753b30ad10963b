/*
 * Places the analog speedometer in a landscape layout that is not full screen: it is pinned to the
 * parent's top-start corner with a 44 dp top margin and drawn 1.35 times larger, and every speed
 * value and flag passes through to the component unchanged.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.analog_speedometer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.mivinia.speedtracker.speedometer.speedometer_screen.components.AnalogSpeedometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale
import com.mivinia.speedtracker.ui.theme.MainTheme

@Composable
fun AnalogSpeedometerLandscapeNotFully(
    scale: AnalogSpeedometerScale,
    currentSpeed: Float,
    averageSpeed: Float,
    maxSpeed: Float,
    isAvgSpeedOn: Boolean,
    isMaxSpeedOn: Boolean,
    isInitial: Boolean,
    modifier: Modifier,
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // One reference is enough because the speedometer is the only child being constrained.
        val (box) = createRefs()

        AnalogSpeedometerComponent(
            scale = scale,
            currentSpeed = currentSpeed,
            averageSpeed = averageSpeed,
            maxSpeed = maxSpeed,
            isAvgSpeedOn = isAvgSpeedOn,
            isMaxSpeedOn = isMaxSpeedOn,
            isInitial = isInitial,
            modifier = Modifier
                .constrainAs(box) {
                    start.linkTo(parent.start)
                    // The 1.35 scale is applied after the constraints and does not change the
                    // layout size, so the drawing grows out from its centre past this margin and
                    // the start edge.
                    top.linkTo(parent.top, margin = 44.dp)
                }
                .scale(1.35f),
        )
    }
}

/**
 * Previews a 740 by 370 dp landscape screen in the dark theme.
 */
@Preview(widthDp = 740, heightDp = 370)
@Composable
fun LandScapePreview() {
    MainTheme(
        darkTheme = true
    ) {
        AnalogSpeedometerLandscapeNotFully(
            scale = AnalogSpeedometerScale.Metric10,
            currentSpeed = 0.1f,
            averageSpeed = 0.1f,
            maxSpeed = 0.1f,
            isAvgSpeedOn = true,
            isMaxSpeedOn = true,
            isInitial = false,
            modifier = Modifier
        )
    }
}
