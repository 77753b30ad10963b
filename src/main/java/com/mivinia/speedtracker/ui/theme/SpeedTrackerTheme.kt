package com.mivinia.speedtracker.ui.theme

import androidx.compose.runtime.Composable

/**
 * This object will be used to access theme data
 */
object SpeedTrackerTheme {

    /**
     * Composable getters read the nearest provided value, so call them only inside a composition.
     */
    val colors: SpeedTrackerColors
        @Composable
        get() = LocalSpeedTrackerColors.current

    val typography: SpeedTrackerTypography
        @Composable
        get() = LocalSpeedTrackerTypography.current

}
