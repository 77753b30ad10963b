/*
 * Draws a number as two coloured parts joined by the locale's decimal separator, using either the
 * Material Text or ResizableWidthAnnotatedText. Both functions build the same annotated string at
 * a fixed 119 sp.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.utils

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.mivinia.speedtracker.trip.ResizableWidthAnnotatedText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import java.text.DecimalFormatSymbols
import java.util.Locale

@Composable
fun MultiStyleText(
    text1: String,
    color1: Color,
    text2: String,
    color2: Color,
    modifier: Modifier
) {
    // The separator is read on every composition, so for a "," locale, text1 "12" and text2 "5"
    // render as "12,5".
    val decimalSymbol: Char = DecimalFormatSymbols(Locale.getDefault()).decimalSeparator
    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = color1)) {
                append(text1)
            }
            withStyle(style = SpanStyle(color = color2)) {
                // The separator is given color2, so it takes the fractional part's colour; callers
                // pass text2 without a separator.
                append("$decimalSymbol$text2")
            }
        },
        fontSize = 119.sp,
        modifier = modifier
    )
}

@Composable
fun MultiStyleResizableText(
    text1: String,
    color1: Color,
    text2: String,
    color2: Color,
    modifier: Modifier
) {
    val decimalSymbol: Char = DecimalFormatSymbols(Locale.getDefault()).decimalSeparator
    ResizableWidthAnnotatedText(
        modifier = modifier,
        annotatedString = buildAnnotatedString {
            withStyle(style = SpanStyle(color = color1)) {
                append(text1)
            }
            withStyle(style = SpanStyle(color = color2)) {
                append("$decimalSymbol$text2")
            }
        },
        textStyle = SpeedTrackerTheme.typography.titleLarge.copy(fontSize = 119.sp)
    )
}
