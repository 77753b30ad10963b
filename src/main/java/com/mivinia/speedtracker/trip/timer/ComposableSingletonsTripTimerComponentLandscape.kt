/*
 * Holds three fixed composable lambdas for the landscape trip timer: a start-trip label in the
 * theme's labelMedium style, plus pause and play icons, each colored from SpeedTrackerTheme. Being
 * object vals, each lambda is created once and shared by every caller.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

// Shared composable contents of the landscape trip timer buttons.
internal object ComposableSingletonsTripTimerComponentLandscapeKt {

    /**
     * The RowScope receiver lets this lambda be passed as the content slot of a Row-based
     * component, such as a Material button.
     */
    internal val startTripButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.start_trip_button_text),
            style = SpeedTrackerTheme.typography.labelMedium,
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
        )
    }

    /**
     * Tinted onPrimary, while the play icon and start label use onPrimaryContainer; keep each tint
     * paired with the background it is drawn on.
     */
    internal val pauseIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_pause),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onPrimary
        )
    }

    /**
     * Shares the start label's onPrimaryContainer color.
     */
    internal val playIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_play),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onPrimaryContainer
        )
    }
}
