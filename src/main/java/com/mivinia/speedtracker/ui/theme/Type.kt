/*
 * Builds Material3 Typography values in which only a few slots carry a fixed font family, colour,
 * weight and size, while every slot left out keeps the Material3 default style. The values are
 * plain top-level constants, so nothing here depends on composition or call order.
 */
package com.mivinia.speedtracker.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Set of Material typography styles to start with
val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
    )
)

/**
 * Only bodyLarge is overridden here, as bold white 15 sp text; reading any other slot gives the
 * Material3 default, which has no white colour set.
 */
val settingsTextStyle = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        color = Color.White,
        fontWeight = FontWeight.Bold,
        fontSize = 15.sp,
    )
)

/**
 * Three slots are set: titleMedium is bold white 24 sp, and the two body slots are light grey,
 * with bodyMedium (24 sp) larger than bodyLarge (16 sp).
 */
val itemTripDataTextStyle = Typography(
    titleMedium = TextStyle(
        fontFamily = FontFamily.Default,
        color = Color.White,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
    ),
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        color = Color.LightGray,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
    ),
    bodyMedium = TextStyle(
        fontFamily = FontFamily.Default,
        color = Color.LightGray,
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp,
    )
)

/**
 * Same slots as itemTripDataTextStyle, but with different colors and sizes.
 */
val ItemRouteInfoDetailsTextStyle = Typography(
    titleMedium = TextStyle(
        fontFamily = FontFamily.Default,
        color = Color.LightGray,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
    ),
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        color = Color.Blue,
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp,
    )
)
