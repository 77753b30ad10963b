/*
 * Provides the portrait trip timer button labels for start, pause and resume. Each label is passed
 * to ResponsiveWidthText with the labelMedium style and that style's font size as the target size.
 * Unlike the landscape set, pause and resume appear here as text rather than icons. Being object
 * vals, the lambdas are created once and shared.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.ResponsiveWidthText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

// Shared composable contents of the portrait trip timer buttons.
internal object ComposableSingletonsTripTimerComponentPortraitKt {

    /**
     * targetTextSizeHeight is set to the style's own labelMedium size, the size the text starts
     * from.
     */
    internal val startTripButtonText: @Composable RowScope.() -> Unit = {
        ResponsiveWidthText(
            text = stringResource(R.string.start_trip_button_text),
            textStyle = SpeedTrackerTheme.typography.labelMedium,
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            targetTextSizeHeight = SpeedTrackerTheme.typography.labelMedium.fontSize
        )
    }

    /**
     * Uses onPrimary, the same color as the landscape pause icon's tint, while start and resume
     * use onPrimaryContainer.
     */
    internal val pauseButtonText: @Composable RowScope.() -> Unit = {
        ResponsiveWidthText(
            text = stringResource(R.string.pause_button_text),
            textStyle = SpeedTrackerTheme.typography.labelMedium,
            color = SpeedTrackerTheme.colors.onPrimary,
            targetTextSizeHeight = SpeedTrackerTheme.typography.labelMedium.fontSize
        )
    }

    /**
     * Matches the start label in every setting except its string, so a change to the shared style
     * or target size must be made in all three lambdas.
     */
    internal val resumeButtonText: @Composable RowScope.() -> Unit = {
        ResponsiveWidthText(
            text = stringResource(R.string.resume_button_text),
            textStyle = SpeedTrackerTheme.typography.labelMedium,
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            targetTextSizeHeight = SpeedTrackerTheme.typography.labelMedium.fontSize
        )
    }
}
