/*
 * Lays out a portrait speedometer screen in a ConstraintLayout that fills the screen. An analog
 * dial is always drawn, and two flags can add a digital speed readout and an odometer below it.
 * All three are centered horizontally. The odometer's top margin depends on whether the digital
 * readout is shown.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.analog_speedometer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.mivinia.speedtracker.speedometer.speedometer_screen.components.AnalogSpeedometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.components.DigitalSpeedometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.components.OdometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale

@Composable
fun AnalogSpeedometerPortraitNotFully(
    scale: AnalogSpeedometerScale,
    currentSpeed:Float,
    averageSpeed:Float,
    maxSpeed:Float,
    isAvgSpeedOn:Boolean,
    isMaxSpeedOn:Boolean,
    isInitial:Boolean,
    distance:Double,
    isOdometerOn:Boolean,
    isDigitalSpeedOn:Boolean,
    ) {
    ConstraintLayout (
        modifier = Modifier
            .fillMaxSize()
    ) {
        // All three refs are created on every pass, even when the flags skip the digital readout
        // or the odometer.
        val (analogRef, digitalRef, odometerRef) = createRefs()
            AnalogSpeedometerComponent(
                scale = scale,
                currentSpeed =currentSpeed,
                averageSpeed = averageSpeed,
                maxSpeed = maxSpeed,
                isAvgSpeedOn = isAvgSpeedOn,
                isMaxSpeedOn = isMaxSpeedOn,
                isInitial = isInitial,
                modifier = Modifier
                    .constrainAs(analogRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Both top and bottom are linked, so the dial is centered between the
                        // parent's top plus 36dp and the parent's bottom.
                        top.linkTo(parent.top,36.dp)
                        bottom.linkTo(parent.bottom)
                    }
                    .scale(1.12f),
            )
// The readout is composed only when the flag is true, and it takes 40% of the parent's width.
if (isDigitalSpeedOn){
    DigitalSpeedometerComponent(
    currentSpeed = currentSpeed,
    modifier = Modifier
        .fillMaxWidth(0.40f)
        .constrainAs(digitalRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Because bottom is also linked, the readout is centered in the space below the 200dp
            // margin rather than pinned at 200dp.
            top.linkTo(parent.top,200.dp)
            bottom.linkTo(parent.bottom)
        },


)}
if (isOdometerOn){
    OdometerComponent(
        distance.toDouble(),
        modifier = Modifier
            .fillMaxWidth(0.55f)
            .constrainAs(odometerRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Leave room for the digital readout when it is shown
                if (isDigitalSpeedOn){
                    // With the readout hidden, the odometer takes the 200dp margin the readout
                    // would have used.
                    top.linkTo(parent.top,308.dp)}else{
                    top.linkTo(parent.top,200.dp)
                }

                bottom.linkTo(parent.bottom)
            },

        )}
    }

    }
