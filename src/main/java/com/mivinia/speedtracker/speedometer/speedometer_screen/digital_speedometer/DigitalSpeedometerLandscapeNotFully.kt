/*
 * Draws a landscape digital speedometer: a background image with a column centred over it that
 * shows the current speed above its unit label. With decimals on, the speed string is split at the
 * separator so the whole part and the fraction get different colours. Otherwise the whole string
 * is drawn as one large text sized to the available width. The unit label comes from the scale's
 * speed measurement string resource.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.digital_speedometer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.MultiStyleResizableText
import com.mivinia.speedtracker.trip.ResponsiveWidthText
import com.mivinia.speedtracker.ui.theme.MainTheme
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun DigitalSpeedometerLandscapeNotFully(
    scale: AnalogSpeedometerScale,
    currentSpeed: String,
    isDecimalPointOn: Boolean,
    decimalSeparator: Char,
    modifier: Modifier
) {
    ConstraintLayout(
        modifier.wrapContentWidth()
    ) {
        // Both references link all four sides to the parent, so the image and the column are
        // centred on the same box.
        val (bgRef, columnRef) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.bg_speedometer_digital),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(bgRef) {
                    // The 10dp top and bottom margins inset the background, and the later 1.5
                    // scale enlarges only how it is drawn, not the space it takes in the layout.
                    top.linkTo(parent.top, margin = 10.dp)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom, margin = 10.dp)
                    end.linkTo(parent.end)
                }
                .scale(1.5f)
        )
        Column(modifier = Modifier
            .fillMaxHeight()
            .constrainAs(columnRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }) {
            if (isDecimalPointOn) {
                // This branch needs the separator in the string. For example, "42.5" with '.'
                // gives "42" and "5". A string without it yields one element, and index 1 then
                // throws.
                MultiStyleResizableText(
                    text1 = currentSpeed.split(decimalSeparator)[0],
                    color1 = SpeedTrackerTheme.colors.onPrimaryContainer ,
                    text2 = currentSpeed.split(decimalSeparator)[1],
                    color2 = SpeedTrackerTheme.colors.onSurfaceVariant,
                    modifier = Modifier
                        .weight(0.7f)
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp)
                )
            } else {
                ResponsiveWidthText(
                    modifier = Modifier.padding(horizontal = 6.dp),
                    text = currentSpeed,
                    textStyle = SpeedTrackerTheme.typography.titleLarge.copy(fontSize = 119.sp),
                    color = SpeedTrackerTheme.colors.onSecondaryContainer
                )
            }

            // In the decimal branch the 0.7 and 0.3 weights split the column height between number
            // and unit. In the other branch only the unit is weighted, so it takes whatever height
            // the number leaves.
            val unitOfMeasure = stringResource(id = scale.speedMeasurement.unitOfMeasureRes)
            Text(text = unitOfMeasure,
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 11.dp)
                    .weight(0.3f)
                    .fillMaxWidth(),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Preview
@Composable
fun LandscapePreview() {
    MainTheme(darkTheme = true) {

    }
}
