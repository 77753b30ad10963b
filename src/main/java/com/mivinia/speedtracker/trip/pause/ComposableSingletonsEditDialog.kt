/*
 * Holds three composable lambdas for an edit dialog: cancel and save button labels and an
 * enter-name title. Each one is a Text that looks up its string resource and theme values only
 * when it is composed. The two button labels are RowScope extensions, so they fit only row-scoped
 * content slots, while the title takes no receiver.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

object ComposableSingletonsEditDialogKt {
    internal val cancelButtonText: @Composable() RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.edit_dialog_cancel),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.titleLarge
        )
    }

    /**
     * The title takes its other attributes from titleSmall but replaces the font size with a fixed
     * 28.sp, so a change to titleSmall's size does not reach it.
     */
    internal val enterNameTitle: @Composable() () -> Unit = {
        Text(
            text = stringResource(id = R.string.edit_dialog_enter_name),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleSmall,
            fontSize = 28.sp
        )
    }

    /**
     * Matches cancelButtonText in colour and titleLarge style, so the two dialog buttons look
     * alike.
     */
    internal val saveButtonText: @Composable() RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.edit_dialog_save),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.titleLarge
        )
    }
}
