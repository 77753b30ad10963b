package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * removeLimitButton repeats FirstTripSaveFreeDialog's text and styling. Because each object is its
 * own receiver, the two copies must be edited separately.
 */
object SecondTripSaveFreeDialog {

    /**
     * This uses the same colour and style as removeLimitButton, so the two buttons differ only in
     * their text.
     */
    @Composable
    fun SecondTripSaveFreeDialog.deleteButton(): @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.delete_button_text),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }

    @Composable
    fun SecondTripSaveFreeDialog.removeLimitButton(): @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.remove_limit),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }

    @Composable
    fun SecondTripSaveFreeDialog.unableToSaveRoute(): @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.unable_to_save_route),
            color = SpeedTrackerTheme.colors.onBackground,
            style = SpeedTrackerTheme.typography.labelLarge
        )
    }

    @Composable
    fun SecondTripSaveFreeDialog.routesSaveLimitText(): @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.routes_save_limit_text),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }

}
