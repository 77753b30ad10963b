/*
 * Defines the app's text styles: two font families built from bundled font resources, one
 * SpeedTrackerTypography value whose styles use Roboto except sfProSmall, and a Fonts object that
 * exposes one of those styles as a constant for code outside the theme. The typography value is
 * also the default of LocalSpeedTrackerTypography, so composables that read the theme without a
 * provider still get these styles.
 */
package com.mivinia.speedtracker.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mivinia.speedtracker.R

/**
 * Only the Normal, Medium and Bold weights have their own font files, and every Roboto style below
 * asks for one of these three.
 */
private val Roboto = FontFamily(
    Font(R.font.roboto_regular, FontWeight.Normal),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_bold, FontWeight.Bold),
)

/**
 * A single font with no weight given is registered as FontWeight.Normal; sfProSmall is the only
 * style that uses this family.
 */
private val SfPro = FontFamily(Font(R.font.sf_pro_display))

/**
 * The app's text styles (Material 3 type scale in Roboto), provided through MainTheme.
 */
val typography = SpeedTrackerTypography(
    titleLarge = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Normal, fontSize = 22.sp, lineHeight = 28.sp),
    titleMedium = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Medium, fontSize = 16.sp, lineHeight = 24.sp),
    titleSmall = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Medium, fontSize = 14.sp, lineHeight = 20.sp),
    labelLarge = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Medium, fontSize = 14.sp, lineHeight = 20.sp),
    labelMedium = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Medium, fontSize = 12.sp, lineHeight = 16.sp),
    labelSmall = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Medium, fontSize = 11.sp, lineHeight = 16.sp),
    bodyLarge = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp),
    bodyMediumLarge = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Normal, fontSize = 15.sp, lineHeight = 22.sp),
    bodyMedium = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 20.sp),
    bodySmall = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp),
    sfProSmall = TextStyle(fontFamily = SfPro, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp),
)

/**
 * Fixed styles for places that don't read the theme.
 */
object Fonts {
    // Holds the same TextStyle as typography.bodyMedium (Roboto Normal, 14 sp, 20 sp line height),
    // so changing bodyMedium changes this as well.
    val BodyRegular = typography.bodyMedium
}
