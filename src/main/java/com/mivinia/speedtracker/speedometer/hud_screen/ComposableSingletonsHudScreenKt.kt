/*
 * Holds one prebuilt composable lambda that draws the close-cross icon with the theme's
 * onSurfaceVariant tint, so callers reuse a single instance.
 */
package com.mivinia.speedtracker.speedometer.hud_screen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

internal object ComposableSingletonsHudScreenKt {
    @JvmField
    val closeIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.ic_close_cross), contentDescription = null, tint = SpeedTrackerTheme.colors.onSurfaceVariant) }
}
