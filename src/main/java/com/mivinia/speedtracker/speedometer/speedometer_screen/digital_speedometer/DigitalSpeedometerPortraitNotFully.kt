/*
 * Draws a portrait digital speedometer over a background image that fills a ConstraintLayout. The
 * speed and unit texts are placed relative to the image's bounds, and the optional odometer
 * relative to the parent. With decimals on, the speed string is split at the separator into a
 * whole part and a fraction shown in two colours; otherwise it is one 119sp text.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.digital_speedometer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.mivinia.speedtracker.speedometer.speedometer_screen.components.OdometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.MultiStyleResizableText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun DigitalSpeedometerPortraitNotFully(
  scale: AnalogSpeedometerScale,
  currentSpeed: String,
  isDecimalPointOn: Boolean,
  decimalSeparator: Char,
  isOdometerOn: Boolean,
  distance: Double
) {
  ConstraintLayout(
    modifier = Modifier.fillMaxSize()
  ) {
    // The odometer reference is only constrained when the odometer is shown; otherwise nothing
    // uses it.
    val (backgroundPhoto, speed, unit, odometer) = createRefs()
    // Scale(1.2f) comes after constrainAs, so it draws the image 20% larger around its centre
    // without changing the measured bounds that the speed and unit texts link to.
    Image(
      painter = painterResource(R.drawable.bg_speedometer_digital),
      contentDescription = "",
      modifier = Modifier
        .constrainAs(backgroundPhoto) {
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          top.linkTo(parent.top)
          bottom.linkTo(parent.bottom)
        }
        .scale(1.2f)
    )

    // This requires currentSpeed to contain decimalSeparator, or index 1 throws; for example,
    // "42.7" with '.' gives "42" and "7", and any further parts are ignored.
    if (isDecimalPointOn) {
      MultiStyleResizableText(
        text1 = currentSpeed.split(decimalSeparator)[0],
        color1 = SpeedTrackerTheme.colors.onPrimaryContainer,
        text2 = currentSpeed.split(decimalSeparator)[1],
        color2 = SpeedTrackerTheme.colors.onSurfaceVariant,
        modifier = Modifier
          .constrainAs(speed) {
            top.linkTo(backgroundPhoto.top, margin = 80.dp)
            start.linkTo(backgroundPhoto.start)
            end.linkTo(backgroundPhoto.end)
          }
          .padding(horizontal = 6.dp)
      )
    } else {
      Text(
        text = currentSpeed,
        fontSize = 119.sp,
        color = SpeedTrackerTheme.colors.onSecondaryContainer,
        modifier = Modifier
          .constrainAs(speed) {
            top.linkTo(backgroundPhoto.top, margin = 80.dp)
            start.linkTo(backgroundPhoto.start)
            end.linkTo(backgroundPhoto.end)
          }
          .padding(horizontal = 6.dp)
      )
    }

    Text(
      text = stringResource(scale.speedMeasurement.unitOfMeasureRes),
      fontSize = 18.sp,
      color = SpeedTrackerTheme.colors.onSurfaceVariant,
      modifier = Modifier
        .constrainAs(unit) {
          // The unit label is anchored 71dp above the image's bottom edge, independent of which
          // speed text is shown.
          bottom.linkTo(backgroundPhoto.bottom, margin = 71.dp)
          start.linkTo(backgroundPhoto.start)
          end.linkTo(backgroundPhoto.end)
        }
    )

    if (isOdometerOn) {
      OdometerComponent(
        distance = distance,
        modifier = Modifier
          .fillMaxWidth(0.55f)
          .constrainAs(odometer) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // With both top and bottom linked, the odometer is centred vertically in the space
            // from 267dp below the parent top to the parent bottom, at 55% of the parent width.
            top.linkTo(parent.top, margin = 267.dp)
            bottom.linkTo(parent.bottom)
          }
      )
    }
  }
}
