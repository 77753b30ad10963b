package com.mivinia.speedtracker.trip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * This file contains the composable singletons for the trip delete dialog.
 */
internal object ComposableSingletonsTripDeleteDialogKt {

    /**
     * The lambda function with a composable function of type [RowScope] used to display the text for
     * the delete button text.
     */
    internal val deleteButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.delete_button_text),
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                style = SpeedTrackerTheme.typography.titleLarge
            )
    }

    /**
     * The lambda function with a composable function of type [RowScope] used to display the text for
     * the cancel button text.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.cancel_button_text),
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                style = SpeedTrackerTheme.typography.titleLarge
            )
    }

    /**
     * The lambda function with a composable function of type [Composable] used to display the title for
     * the dialog.
     */
    internal val deleteTripDialogTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delete_trip_dialog_title),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }
}
