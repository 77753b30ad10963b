/*
 * Asks the user to confirm deleting a trip and only reports the choice; the caller supplies what
 * dismissal, CANCEL and DELETE do.
 */
package com.mivinia.speedtracker.trip

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun TripDeleteDialog(onDismiss: () -> Unit, onCancelClick: () -> Unit, onDeleteClick: () -> Unit) {
    // Back press and outside taps are turned off, so those gestures don't fire onDismiss; the user
    // leaves through a button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDeleteClick) { Text("DELETE") } },
        dismissButton = {
            TextButton(onClick = onCancelClick) { Text("CANCEL") }
        },
        title = { Text("Delete trip?") },
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
        tonalElevation = 28.dp,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}
