/*
 * Shows a modal dialog for renaming a route. The dialog edits a local copy of the name and hands
 * it to changeName only when Save is pressed, then calls close(false). Cancel calls close(false)
 * without passing the text on, and the back button or a tap outside never dismisses the dialog.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Both buttons call close with false; this dialog never passes true.
 */
@Composable
fun EditDialog(
    routeName: String,
    close: (Boolean) -> Unit,
    changeName: (String) -> Unit,
    placeholder: String
) {
    // The local copy is seeded from routeName, and remember keeps it across recompositions, so a
    // later change to routeName does not reset text already typed.
    val state = remember { mutableStateOf(routeName) }

    // onDismissRequest is left empty, so together with the dialog properties below, only the two
    // buttons can close the dialog.
    AlertDialog(
        onDismissRequest = {
            // do nothing
        },
        confirmButton = {
            TextButton(
                onClick = {
                    changeName(state.value)
                    close(false)
                }
            ) {
                // Save passes the current text even when it is empty or unchanged, and no trimming
                // or validation happens here.
                Text(text = stringResource(id = R.string.edit_dialog_save), fontSize = 18.sp)
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    close(false)
                }
            ) {
                Text(text = stringResource(id = R.string.edit_dialog_cancel), fontSize = 18.sp)
            }
        },
        title = {
            Text(text = stringResource(id = R.string.edit_dialog_enter_name))
        },
        text = {
            OutlinedTextField(
                value = state.value,
                onValueChange = {
                    // names longer than 50 characters are rejected
                    if (it.length <= 50) {
                        // An edit that would go over the limit is dropped whole rather than cut.
                        // For example, with 48 characters in the field, pasting 5 more gives 53,
                        // so the field keeps its 48.
                        state.value = it
                    }
                },
                textStyle = TextStyle(fontSize = 16.sp),
                placeholder = {
                    Text(text = placeholder, fontSize = 16.sp)
                },
                singleLine = true,
                maxLines = 1,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = SpeedTrackerTheme.colors.onSurface,
                    unfocusedTextColor = SpeedTrackerTheme.colors.onSurface,
                    focusedPlaceholderColor = SpeedTrackerTheme.colors.outline,
                    unfocusedPlaceholderColor = SpeedTrackerTheme.colors.outline,
                    focusedContainerColor = SpeedTrackerTheme.colors.surfaceVariant,
                    unfocusedContainerColor = SpeedTrackerTheme.colors.surfaceVariant,
                    focusedBorderColor = SpeedTrackerTheme.colors.outline,
                    unfocusedBorderColor = SpeedTrackerTheme.colors.outline,
                    cursorColor = SpeedTrackerTheme.colors.primary
                )
            )
        },
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
        tonalElevation = 28.dp,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
