package com.mivinia.speedtracker.ui.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Stable
data class SpeedTrackerTypography(
    val titleLarge: TextStyle,
    val titleMedium: TextStyle,
    val titleSmall: TextStyle,
    val labelLarge: TextStyle,
    val labelMedium: TextStyle,
    val labelSmall: TextStyle,
    val bodyLarge: TextStyle,
    val bodyMediumLarge: TextStyle,
    val bodyMedium: TextStyle,
    val bodySmall: TextStyle,
    val sfProSmall: TextStyle,
) {
    /** Title of a card or button: the label style. */
    val cardTitleStyle: TextStyle get() = labelLarge

    /** The primary (Roboto) regular style in a given colour and size. */
    fun definePrimaryRegularStyle(color: Color, fontSize: Int): TextStyle =
        bodyMedium.copy(color = color, fontSize = fontSize.sp, fontWeight = FontWeight.Normal)
}
