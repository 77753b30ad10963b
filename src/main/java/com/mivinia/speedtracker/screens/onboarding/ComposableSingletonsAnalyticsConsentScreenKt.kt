/*
 * Holds one shared composable lambda that renders the localized next-button label in the theme's
 * medium label style, with a 24sp line height.
 */
package com.mivinia.speedtracker.screens.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

internal object ComposableSingletonsAnalyticsConsentScreenKt {
    /**
     * The RowScope receiver matches the content slot of Material buttons, so this lambda can be
     * passed directly as button content.
     */
    val nextButtonText: @Composable() (RowScope.() -> Unit) = @Composable() {
      Text(
        text = stringResource(id = R.string.welcome_screen_action_next),
        style = SpeedTrackerTheme.typography.labelMedium,
        lineHeight = 24.sp
      )
    }
}
