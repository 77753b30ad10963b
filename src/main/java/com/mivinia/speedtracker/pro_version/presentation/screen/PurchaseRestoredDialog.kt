package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

object PurchaseRestoredDialog {
    /**
     * This is the same label and colour as the other dialogs' OK buttons.
     */
    @Composable
    fun PurchaseRestoredDialog.okButton(): @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok_button_text),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }

    @Composable
    fun PurchaseRestoredDialog.content() = @Composable {
        Text(
            text = stringResource(R.string.purchase_restored_content),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }
}
