/*
 * Draws a landscape digital speedometer as a background image with the current speed centered over
 * it and a unit label near the bottom. When the decimal point is on, the speed is split into a
 * whole part and a fractional part shown in two colors; otherwise it is one 119sp text.
 * ConstraintLayout references tie the speed and the unit label to the image's edges, so the image
 * sets where they sit.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.digital_speedometer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.MultiStyleResizableText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun DigitalSpeedometerLandscapeFully(
    scale: AnalogSpeedometerScale,
    currentSpeed: String,
    isDecimalPointOn: Boolean,
    decimalSeparator: Char,
    modifier: Modifier
){
    ConstraintLayout(
        modifier = modifier,
    ) {
        // One reference serves the speed in both branches, so only one speed composable is
        // constrained to it in each composition.
        val (image , switchSpeedAndSpeedTextD , unitOfMeasure, speedText) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.bg_speedometer_digital),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(image) {
                    // The image is constrained only at its top, 10dp below the parent, and acts as
                    // the anchor for the speed and the unit label.
                    top.linkTo(parent.top, margin = 10.dp)
                }.scale(1f)
        )
        // The split uses decimalSeparator, so "42.7" with '.' gives "42" as the whole part and "7"
        // as the fraction. This means currentSpeed should contain the separator when the flag is
        // on.
        if (isDecimalPointOn) {
            // whole and fractional parts of the speed are drawn in different colors
            MultiStyleResizableText(
                text1 = currentSpeed.split(decimalSeparator)[0],
                color1 = SpeedTrackerTheme.colors.onPrimaryContainer,
                text2 = currentSpeed.split(decimalSeparator)[1],
                color2 = SpeedTrackerTheme.colors.onSurfaceVariant,
                modifier = Modifier
                    .constrainAs(switchSpeedAndSpeedTextD) {
                        top.linkTo(image.top)
                        start.linkTo(image.start,margin = 16.dp)
                        end.linkTo(image.end,margin = 16.dp)
                        // Linking top and bottom to the image centers the speed vertically, with
                        // the 70dp bottom margin shifting it upward. The 16dp start and end
                        // margins center it horizontally.
                        bottom.linkTo(image.bottom, margin = 70.dp)
                    }
                    .padding(horizontal = 6.dp)
            )
        }
        else {
            Text(
                text = currentSpeed,
                modifier = Modifier
                    .constrainAs(switchSpeedAndSpeedTextD) {
                        // These are the same constraints as the two-color branch, so toggling the
                        // decimal flag keeps the speed in place.
                        top.linkTo(image.top)
                        start.linkTo(image.start,margin = 16.dp)
                        end.linkTo(image.end,margin = 16.dp)
                        bottom.linkTo(image.bottom, margin = 70.dp)
                    }
                    .padding(horizontal = 6.dp),
                color = SpeedTrackerTheme.colors.onSecondaryContainer,
                fontSize = 119.sp
            )
        }
        // The label comes from the scale's measurement unit resource, so it changes with the scale
        // passed in.
        Text(
            text = stringResource(id = scale.speedMeasurement.unitOfMeasureRes),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            fontSize = 18.sp,
            modifier = Modifier.constrainAs(unitOfMeasure){
                // The label sits 11dp above the parent's bottom and is centered between the
                // image's start and end edges.
                bottom.linkTo(parent.bottom, margin = 11.dp)
                start.linkTo(image.start)
                end.linkTo(image.end)
            }
        )
    }
}
