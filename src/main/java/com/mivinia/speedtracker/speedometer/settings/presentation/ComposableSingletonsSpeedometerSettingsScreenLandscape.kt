/*
 * Holds one composable lambda that draws the back icon from a drawable resource. It pads the icon
 * 9dp from the top and tints it with the theme's onSurfaceVariant color.
 */
package com.mivinia.speedtracker.speedometer.settings.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * The lambda is created once as an object property, so every caller shares the same instance
 * instead of building a new one on each recomposition.
 */
object ComposableSingletonsSpeedometerSettingsScreenLandscapeKt {
    // Back navigation icon shown in the landscape settings screen
    val backIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_back),
            contentDescription = "",
            modifier = Modifier.padding(top = 9.dp),
            tint = SpeedTrackerTheme.colors.onSurfaceVariant
        )
    }
}
