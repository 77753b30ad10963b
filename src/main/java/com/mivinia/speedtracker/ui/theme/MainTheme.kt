/*
 * Chooses a palette from the dark flag and style, then provides it with typography to the content
 * through composition locals.
 */
package com.mivinia.speedtracker.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun MainTheme(
    style: SpeedTrackerStyle = SpeedTrackerStyle.Main,
    darkTheme: Boolean,
    content: @Composable () -> Unit
) {
    // Each inner when covers style's single Main case, so a new style value needs a branch in both
    // arms.
    val colors = when {
        darkTheme -> when (style) {
            SpeedTrackerStyle.Main -> baseDarkPalette
        }
        else -> when (style) {
            SpeedTrackerStyle.Main -> baseLightPalette
        }
    }

    CompositionLocalProvider(
        LocalSpeedTrackerColors provides colors,
        LocalSpeedTrackerTypography provides typography,
        content = content
    )
}
