/*
 * Confirms that a trip was saved and clears the dialog off the back stack; the two ways out leave
 * the user in different places.
 */
package com.mivinia.speedtracker.trip

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun TripSuccessfulSaveDialog(navController: NavController) {
    // Dismissal pops only the dialog and then pushes a fresh Routes.Trip, while the SAVE button
    // pops twice, removing the dialog and the entry beneath it.
    AlertDialog(
        onDismissRequest = {
            navController.popBackStack()
            navController.navigate(Routes.Trip())
        },
        confirmButton = {
            TextButton(
                onClick = {
                    navController.popBackStack()
                    navController.popBackStack()
                }
            ) {
                Text("SAVE")
            }
        },
        title = {
            Text("Successfully saved trip")
        },
        text = {
            Text("Last trip was successfully saved. You can review it in the Trips section.")
        },
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
        tonalElevation = 28.dp
    )
}
