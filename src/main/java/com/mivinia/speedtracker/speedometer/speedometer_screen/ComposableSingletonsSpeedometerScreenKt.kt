/*
 * Holds two prebuilt composable lambdas that draw the HUD icon for landscape and for portrait
 * layouts. Both draw the same drawable with the same theme tint.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

// HUD icon content used by the speedometer screen
internal object ComposableSingletonsSpeedometerScreenKt {
    /**
     * Because this is stored as a val on an object, composition gets the same lambda instance on
     * every use. A null contentDescription makes screen readers treat the icon as decorative.
     */
    internal val hudIconLandscape: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_hud),
            contentDescription = null,
            tint = SpeedTrackerTheme.colors.onSurfaceVariant,
        )
    }

    /**
     * Identical to the landscape lambda. Changing the icon or tint here does not affect landscape,
     * so edit both to keep them matching.
     */
    internal val hudIconPortrait: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_hud),
            contentDescription = null,
            tint = SpeedTrackerTheme.colors.onSurfaceVariant,
        )
    }
}
