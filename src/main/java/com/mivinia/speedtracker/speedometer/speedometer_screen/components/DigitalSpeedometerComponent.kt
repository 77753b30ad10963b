/*
 * Shows the current speed as text in a rounded box, animating each change over one second and
 * showing one decimal place. The text is split at '.', so the whole part and the fraction take
 * different colours, with the locale's decimal separator put back between them.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.roundToDecimalPlace
import java.text.DecimalFormatSymbols
import java.util.Locale

@Composable
fun DigitalSpeedometerComponent(currentSpeed: Float, modifier: Modifier) {
    // This separator is used for display only; the split below looks for '.', which number
    // toString produces whatever the locale.
    val separator = DecimalFormatSymbols(Locale.getDefault()).decimalSeparator
    // Recomposes with each interpolated frame value, so the digits run toward currentSpeed over
    // 1000 ms instead of jumping.
    val animatedCurrentSpeed: Float by animateFloatAsState(targetValue = currentSpeed, tween(1000))
    val decimalSpeed = animatedCurrentSpeed.roundToDecimalPlace(1)

    // The indexing below requires the text to contain a '.', with the whole part in split[0] and
    // the fraction in split[1].
    val split = decimalSpeed.toString().split('.')

    Box(
        modifier = modifier
            .height(58.dp)
            .background(SpeedTrackerTheme.colors.onSecondary, RoundedCornerShape(5.dp)),
        contentAlignment = Alignment.CenterEnd
    ) {
        // The font shrinks from 44sp to 36sp past five characters: "123.4" keeps 44sp and "1234.5"
        // gets 36sp. A single line with ellipsis keeps the fixed 58dp box from growing, and end
        // alignment keeps the digits right-aligned.
        Text(
            buildAnnotatedString {
                withStyle(style = SpanStyle(color = SpeedTrackerTheme.colors.onPrimaryContainer)) {
                    append(split[0])
                }

                withStyle(style = SpanStyle(color = SpeedTrackerTheme.colors.onSurfaceVariant)) {
                    append(separator)
                    append(split[1])
                }
            },
            modifier = Modifier
                .padding(horizontal = 14.dp, vertical = 0.dp),
            fontSize = if (decimalSpeed.toString().length > 5) 36.sp else 44.sp,
            fontFamily = FontFamily(Font(R.font.helvetica_neue)),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
