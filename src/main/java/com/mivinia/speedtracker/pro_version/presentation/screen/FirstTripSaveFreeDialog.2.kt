package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Each member is an extension on this object, so it is only callable with the object as receiver,
 * for example inside with(FirstTripSaveFreeDialog) { ... }. The text is looked up when the
 * returned lambda is composed, not when the function is called.
 */
object FirstTripSaveFreeDialog {

    /**
     * The RowScope receiver lets this lambda be passed directly as a Material button content slot.
     */
    @Composable
    fun FirstTripSaveFreeDialog.okButton(): @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.ok_button_text),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }

    @Composable
    fun FirstTripSaveFreeDialog.removeLimitButton(): @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.remove_limit),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }

    /**
     * Title pairs labelLarge with onBackground, while routeSavedText uses labelMedium with
     * onSurfaceVariant.
     */
    @Composable
    fun FirstTripSaveFreeDialog.routeSaved(): @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.route_saved),
            color = SpeedTrackerTheme.colors.onBackground,
            style = SpeedTrackerTheme.typography.labelLarge
        )
    }

    @Composable
    fun FirstTripSaveFreeDialog.routeSavedText(): @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.route_saved_text),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }

}
