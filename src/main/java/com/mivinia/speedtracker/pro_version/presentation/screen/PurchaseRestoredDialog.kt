/*
 * Shows a modal alert telling the user their purchase was restored, with a single OK button.
 * Tapping outside does not close it. The back action and other dismiss requests go to onDismiss,
 * while the button calls onOkClick, so the caller decides whether the two close it the same way.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun PurchaseRestoredDialog(
    onOkClick: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onOkClick,
            ) {
                Text(
                    text = stringResource(R.string.ok_button_text),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.labelMedium
                )
            }
        },
        text = {
            Text(
                text = stringResource(R.string.purchase_restored_content),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.labelMedium
            )
        },
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
        tonalElevation = 28.dp,
        properties = DialogProperties(dismissOnClickOutside = false),
    )
}
