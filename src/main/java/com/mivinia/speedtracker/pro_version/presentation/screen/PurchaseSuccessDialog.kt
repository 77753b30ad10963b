/*
 * Shows a modal alert that confirms a successful purchase, with a title, body text and a single OK
 * button. Taps outside are ignored because dismissOnClickOutside is false. The dialog therefore
 * closes only when the caller reacts to onOkClick or to the back-triggered onDismiss.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun PurchaseSuccessDialog(
    onOkClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Title and body use different theme colours and text styles, so the title stands apart from
    // the content text.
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
        title = {
            Text(
                text = stringResource(R.string.success_purchase_title),
                color = SpeedTrackerTheme.colors.onBackground,
                style = SpeedTrackerTheme.typography.labelLarge
            )
        },
        text = {
            Text(
                text = stringResource(R.string.success_purchase_content),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.labelMedium
            )
        },
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
        tonalElevation = 28.dp,
        properties = DialogProperties(dismissOnClickOutside = false),
    )
}

/**
 * Previews the dialog with no-op callbacks and no theme wrapper around it.
 */
@Preview
@Composable
fun ShowPurchaseSuccessDialogPreview() {
    PurchaseSuccessDialog(
        onOkClick = {},
        onDismiss = {}
    )
}
