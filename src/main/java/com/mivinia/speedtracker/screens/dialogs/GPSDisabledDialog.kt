/*
 * Shows a modal Material 3 dialog that holds one full-width button. It is visible from the first
 * composition until the user taps the button or dismisses it with a back press or an outside tap.
 * Visibility lives in state remembered inside the composable, so callers can neither observe nor
 * reopen it. Once hidden, it stays hidden until the composable leaves composition and is composed
 * again.
 */
package com.mivinia.speedtracker.screens.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GPSDisabledDialog() {
    // The remembered flag survives recomposition and starts true, so the dialog appears on first
    // composition.
    var showDialog by remember {
        mutableStateOf(true)
    }

    // When the flag is false nothing is emitted, which is how both callbacks close the dialog.
    if (showDialog) {
        BasicAlertDialog(
            onDismissRequest = {
                showDialog = false
            }
        ) {
            // BasicAlertDialog draws no container itself, so this Surface supplies the shape,
            // tonal elevation and background.
            Surface(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                shape = MaterialTheme.shapes.large,
                tonalElevation = AlertDialogDefaults.TonalElevation
            ) {
                Row(
                    modifier = Modifier
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // fillMaxWidth spans only the Surface's wrapped width, so the button's width
                    // follows its label.
                    Button(
                        onClick = { showDialog = false },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("This is a button inside an Alert dialog")
                    }
                }
            }
        }
    }
}

@Composable
fun ShowGpsDisabledDialogPreview() {
    // Each new composition creates fresh state, so the dialog starts visible again.
    GPSDisabledDialog()
}
