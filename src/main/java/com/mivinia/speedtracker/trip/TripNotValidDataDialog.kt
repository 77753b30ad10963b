/*
 * Tells the user the last trip has non positive values and offers to resume it through the
 * TripViewModel or leave through the NavController; nothing is saved here.
 */
package com.mivinia.speedtracker.trip

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun TripNotValidDataDialog(
    tripViewModel: TripViewModel,
    navController: NavController
) {
    // Dismissing by back press or an outside tap behaves like CANCEL: one back-stack pop and no
    // resume.
    AlertDialog(
        onDismissRequest = {
            navController.popBackStack()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    tripViewModel.resume()
                    navController.navigate(Routes.Trip())
                    navController.popBackStack<Routes.Trip>(false, true)
                }
            ) {
                // CONTINUE calls resume() before navigating, then pops to the newest Routes.Trip
                // entry without removing it, saving the state of popped entries.
                Text("CONTINUE")
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    navController.popBackStack()
                }
            ) {
                Text("CANCEL")
            }
        },
        title = {
            Text("Invalid data for saving trip")
        },
        text = {
            Text("The last trip has non positive values. Resuming the app will properly restart the trip. Would you like to resume?")
        },
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
        tonalElevation = 28.dp
    )
}
