/*
 * Lays out the portrait speedometer screen as a full-size constraint layout: an analog dial, with
 * an optional digital readout and an optional odometer placed over it. Each child is centered
 * horizontally and linked to both the top and the bottom, so a top margin moves it down rather
 * than pinning it to the top. The odometer's offset depends on the digital-readout flag, which
 * keeps the two overlays apart when both are shown. The speed, distance and flag values pass
 * straight to the child components.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.analog_speedometer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.speedometer.speedometer_screen.components.AnalogSpeedometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.components.DigitalSpeedometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.components.OdometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale

@Composable
fun AnalogSpeedometerPortraitFully(
    scale: AnalogSpeedometerScale,
    currentSpeed: Float,
    averageSpeed: Float,
    maxSpeed: Float,
    isAvgSpeedOn: Boolean,
    isMaxSpeedOn: Boolean,
    isInitial: Boolean,
    distance: Double,
    isOdometerOn: Boolean,
    isDigitalSpeedOn: Boolean,
) {
    androidx.constraintlayout.compose.ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (speedComponent,digitalSpeedometerComponent,odometer) = createRefs()

        // The 1.12f scale is applied after the constraints, so it enlarges the drawn dial around
        // its center without changing the space the layout gives it.
        AnalogSpeedometerComponent(
            modifier = Modifier.constrainAs(speedComponent){
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Because the top and bottom are both linked, the dial is centered below the 36dp
                // margin, so its center sits 18dp below the parent's center.
                top.linkTo(parent.top, margin = 36.dp)
                bottom.linkTo(parent.bottom)
            }.scale(1.12f),
            scale = scale,
            currentSpeed = currentSpeed,
            averageSpeed = averageSpeed,
            maxSpeed = maxSpeed,
            isAvgSpeedOn = isAvgSpeedOn,
            isMaxSpeedOn = isMaxSpeedOn,
            isInitial = isInitial
        )
        if (isDigitalSpeedOn) {
            DigitalSpeedometerComponent(
                currentSpeed = currentSpeed,
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .constrainAs(digitalSpeedometerComponent){
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // This readout takes 40% of the width, and the 200dp margin puts its
                        // center 100dp below the parent's center.
                        top.linkTo(parent.top, margin = 200.dp)
                        bottom.linkTo(parent.bottom)
                    },
            )
        }

        if (isOdometerOn){
            OdometerComponent(
                distance = distance,
                modifier = Modifier
                    .fillMaxWidth(0.55f)
                    .constrainAs(odometer){
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Sits lower when the digital speed readout occupies the space below the dial
                        val margin = if (isDigitalSpeedOn) 308.dp else  200.dp
                        // The 308dp margin puts the odometer's center 154dp below the parent's
                        // center, compared with 100dp when the readout is hidden.
                        top.linkTo(parent.top, margin = margin)
                        bottom.linkTo(parent.bottom)
                    }
            )
        }
    }
}
