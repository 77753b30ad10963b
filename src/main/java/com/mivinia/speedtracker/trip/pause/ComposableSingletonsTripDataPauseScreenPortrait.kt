/*
 * Holds the portrait pause screen's composable lambdas: delete, back and edit icons, save and
 * resume labels, and a preview of TripDataPauseScreenPortrait. Every icon and label matches its
 * landscape counterpart in drawable, string, tint and typography. A style change made in one file
 * has to be repeated in the other to keep both orientations alike. The preview passes null as the
 * second argument and two no-op callbacks wrapped in remember. Because of remember, the preview
 * keeps the same callback instances across recompositions.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.ResponsiveWidthText
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

object ComposableSingletonsTripDataPauseScreenPortraitKt {
    /**
     * Tinted onPrimaryContainer like the save and resume labels, unlike the back and edit icons
     * further down.
     */
    internal val deleteIcon: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onPrimaryContainer
        )
    }

    /**
     * targetTextSizeHeight repeats labelMedium's font size, so keep both in step when changing the style.
     */
    internal val saveButtonText: @Composable() RowScope.() -> Unit = {
        ResponsiveWidthText(
            text = stringResource(
                id = R.string.save_button_text
            ),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textStyle = SpeedTrackerTheme.typography.labelMedium,
            targetTextSizeHeight = SpeedTrackerTheme.typography.labelMedium.fontSize
        )
    }

    // Pause screen filled with empty trip data and no-op callbacks.
    internal val emptyPauseScreenPreview: @Composable() () -> Unit = {
        TripDataPauseScreenPortrait(
            TripViewStateDataModel(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            ),
            null,
            remember {
                {}
            },
            remember {
                {}
            }
        )
    }

    /**
     * Same drawable and onSurfaceVariant tint as the landscape backIcon.
     */
    internal val backIcon: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onSurfaceVariant
        )
    }

    /**
     * Differs from backIcon only in its drawable.
     */
    internal val editIcon: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onSurfaceVariant
        )
    }

    /**
     * Same colour, style and targetTextSizeHeight as the save label, so the two buttons match.
     */
    internal val resumeButtonText: @Composable() RowScope.() -> Unit = {
        ResponsiveWidthText(
            text = stringResource(
                id = R.string.resume_button_text
            ),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textStyle = SpeedTrackerTheme.typography.labelMedium,
            targetTextSizeHeight = SpeedTrackerTheme.typography.labelMedium.fontSize
        )
    }
}
