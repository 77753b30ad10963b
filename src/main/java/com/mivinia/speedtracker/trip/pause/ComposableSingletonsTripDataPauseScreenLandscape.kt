/*
 * Supplies composable lambdas for the landscape pause screen: resume and save labels, and delete,
 * back and edit icons. Each lambda is a property of the object, so it is created once and resolves
 * its resources and theme values only when composed. All the labels go through ResponsiveWidthText
 * with labelMedium and the onPrimaryContainer colour. The resume label, the save label and the
 * delete icon each appear twice with identical bodies. The icons split by tint: delete uses the
 * label colour, while back and edit use onSurfaceVariant.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.ResponsiveWidthText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

object ComposableSingletonsTripDataPauseScreenLandscapeKt {
    /**
     * targetTextSizeHeight repeats labelMedium's font size. Changing the style without it makes the two
     * disagree.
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

    /**
     * Differs from resumeButtonText only in its string resource, and its targetTextSizeHeight
     * likewise repeats labelMedium's font size, so both must change together.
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

    /**
     * Same content as resumeButtonText but a separate instance, so editing one does not change
     * the other.
     */
    internal val resumeButtonTextSecond: @Composable() RowScope.() -> Unit = {
        ResponsiveWidthText(
            text = stringResource(
                id = R.string.resume_button_text
            ),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textStyle = SpeedTrackerTheme.typography.labelMedium,
            targetTextSizeHeight = SpeedTrackerTheme.typography.labelMedium.fontSize
        )
    }

    /**
     * Same content as saveButtonText. It is a separate instance and is edited independently.
     */
    internal val saveButtonTextSecond: @Composable() RowScope.() -> Unit = {
        ResponsiveWidthText(
            text = stringResource(
                id = R.string.save_button_text
            ),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textStyle = SpeedTrackerTheme.typography.labelMedium,
            targetTextSizeHeight = SpeedTrackerTheme.typography.labelMedium.fontSize
        )
    }

    /**
     * Tinted onPrimaryContainer like the labels, which sets it apart from backIcon and editIcon
     * below.
     */
    internal val deleteIcon: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onPrimaryContainer
        )
    }

    /**
     * Same icon as deleteIcon, drawn with the onPrimaryContainer tint that the button
     * labels use.
     */
    internal val deleteIconSecond: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onPrimaryContainer
        )
    }

    /**
     * Back and edit use onSurfaceVariant, the same colour as the edit dialog's title, rather than
     * the button-content colour.
     */
    internal val backIcon: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onSurfaceVariant
        )
    }

    /**
     * Same shape and tint as backIcon, with only the drawable changed.
     */
    internal val editIcon: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onSurfaceVariant
        )
    }
}
