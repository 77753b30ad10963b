/*
 * Declares the palette type, the enum of theme styles, and the two static composition locals
 * through which composables read the current colours and text styles. Each local falls back to a
 * fixed value, baseLightPalette and typography, so a composable composed outside any provider
 * still gets colours and styles.
 */
package com.mivinia.speedtracker.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's palette; baseLightPalette and baseDarkPalette give the colours in this order.
 */
@Immutable
data class SpeedTrackerColors(
    val primary: Color,
    val onPrimary: Color,
    val primaryContainer: Color,
    val onPrimaryContainer: Color,
    val secondary: Color,
    val onSecondary: Color,
    val secondaryContainer: Color,
    val onSecondaryContainer: Color,
    val tertiary: Color,
    val onTertiary: Color,
    val tertiaryContainer: Color,
    val onTertiaryContainer: Color,
    val error: Color,
    val onError: Color,
    val errorContainer: Color,
    val onErrorContainer: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val surfaceTint: Color,
    val surface1: Color,
    val onSurface: Color,
    val surfaceVariant: Color,
    val onSurfaceVariant: Color,
    val outline: Color,
    val surfaceLightVariant: Color,
    val onSurfaceDefault: Color,
    val disabledContainer: Color,
    val onDisabledContainer: Color,
    val container: Color,
    val accentText: Color,
)

/**
 * Enum of the app's theme styles; MainTheme picks a palette per style.
 */
enum class SpeedTrackerStyle {
    Main
}

/**
 * A static local does not track who reads it. Providing a new palette recomposes the whole subtree
 * under the provider, which suits values that change rarely.
 */
val LocalSpeedTrackerColors = staticCompositionLocalOf { baseLightPalette }

/**
 * Its default is the typography value from Fonts.kt.
 */
val LocalSpeedTrackerTypography = staticCompositionLocalOf { typography }
