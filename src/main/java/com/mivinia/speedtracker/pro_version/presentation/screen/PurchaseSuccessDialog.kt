package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Title uses labelLarge on onBackground and content uses labelMedium on onSurfaceVariant, the same
 * pairing as the trip-save dialogs.
 */
object PurchaseSuccessDialog {

    /**
     * This reads R.string.ok_button_text, as PurchaseRestoredDialog.okButton does, so both dialogs
     * show the same label.
     */
    @Composable
    fun PurchaseSuccessDialog.okButton(): @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok_button_text),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }

    @Composable
    fun PurchaseSuccessDialog.title(): @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.success_purchase_title),
            color = SpeedTrackerTheme.colors.onBackground,
            style = SpeedTrackerTheme.typography.labelLarge
        )
    }

    @Composable
    fun PurchaseSuccessDialog.content(): @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.success_purchase_content),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.labelMedium
        )
    }

}
