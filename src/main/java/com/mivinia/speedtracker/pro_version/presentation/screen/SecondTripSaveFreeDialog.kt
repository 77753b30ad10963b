/*
 * Shows the alert that appears when a route cannot be saved because of the free save limit, and
 * offers to delete it or to remove the limit. Each choice first sends its event through
 * SecondTripSaveFreeViewModel and then calls the caller's callback, so the event goes out before
 * any navigation the callback causes. The shown event is sent once when the dialog enters
 * composition.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.SecondTripSaveFreeViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun SecondTripSaveFreeDialog(
    removeLimitCallback: () -> Unit,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
    secondTripSaveFreeViewModel: SecondTripSaveFreeViewModel
) {
    // Keyed on a constant, so the shown event fires once each time the dialog enters composition,
    // not on recomposition. Showing the dialog again after it has left sends the event again.
    LaunchedEffect(key1 = true) {
        secondTripSaveFreeViewModel.sendSecondTripSaveAlertShownEvent()
    }

    // Delete sits in the confirm slot and Remove limit in the dismiss slot. Dismissing with back
    // calls onDismiss without sending any event, and taps outside are ignored.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    secondTripSaveFreeViewModel.sendDeleteEvent()
                    onDelete()

                },
            ) {
                Text(
                    text = stringResource(R.string.delete_button_text),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.labelMedium
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    secondTripSaveFreeViewModel.sendRemoveLimitEvent()
                    removeLimitCallback()
                },
            ) {
                Text(
                    text = stringResource(R.string.remove_limit),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.labelMedium
                )
            }
        },
        title = {
            Text(
                text = stringResource(R.string.unable_to_save_route),
                color = SpeedTrackerTheme.colors.onBackground,
                style = SpeedTrackerTheme.typography.labelLarge
            )
        },
        text = {
            Text(
                text = stringResource(R.string.routes_save_limit_text),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.labelMedium
            )
        },
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
        tonalElevation = 28.dp,
        properties = DialogProperties(dismissOnClickOutside = false),
    )
}
