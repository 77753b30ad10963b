package com.mivinia.speedtracker.trip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * This file contains the composable singletons for the trip successfully saved dialog.
 */
internal object ComposableSingletonsTripSuccessfullySaveDialogKt {

    /**
     * The lambda function with a composable function of type [RowScope] used to display the text for
     * the ok button text.
     */
    internal val okButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok_button_text),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.titleLarge
        )
    }

    /**
     * The lambda function with a composable function of type [Composable] used to display the title for
     * the dialog.
     */
    internal val tripSuccessfullySavedDialogText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.trip_successfully_saved_dialog_text),
            color = SpeedTrackerTheme.colors.onBackground,
            style = SpeedTrackerTheme.typography.labelLarge
        )
    }

    /**
     * The lambda function with a composable function of type [Composable] used to display the text for
     * the dialog.
     */
    internal val tripSuccessfullySaveDialogText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.trip_successfully_save_dialog_text),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }
}
