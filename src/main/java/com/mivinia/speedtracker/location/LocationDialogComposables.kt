/*
 * Holds reusable composable contents for the location dialog's buttons, styled through
 * SpeedTrackerTheme. Each is stored as a val, so every caller shares one lambda instance.
 */
package com.mivinia.speedtracker.location

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

internal object LocationDialogComposables {
    /**
     * The RowScope receiver lets this be passed directly as a Material 3 button's content slot.
     */
    val turnOnButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.location_turn_on),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.labelMedium,
        )
    }

    val closeButtonIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close_button_icon),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onSurfaceVariant,
        )
    }
}
