/*
 * Asks the user to confirm deleting one saved trip. Confirming has the view model delete the trip
 * by its id, closes the dialog, then pops the navigation back stack, while cancelling or a dismiss
 * request only closes the dialog.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * The caller owns the visibility flag: closeDialog is called on every path that ends the dialog,
 * and routeId is passed unchanged to deleteSavedTripById.
 */
@Composable
fun DeleteSavedTripDialog(
    tripLogViewModel: TripLogViewModel,
    routeId: Long,
    closeDialog: () -> Unit,
    navController: NavController
) {
    // With back press and outside taps disabled in DialogProperties, the buttons are the way out;
    // confirming leaves the screen beneath through popBackStack.
    AlertDialog(
        onDismissRequest = { closeDialog() },
        confirmButton = {
            TextButton(
                onClick = {
                    tripLogViewModel.deleteSavedTripById(routeId)
                    closeDialog()
                    navController.popBackStack()
                },
                content = ComposableSingletonsDeleteSavedTripDialogKt.deleteButtonText
            )
        },
        dismissButton = {
            TextButton(
                onClick = {
                    closeDialog()
                },
                content = ComposableSingletonsDeleteSavedTripDialogKt.cancelButtonText
            )
        },
        title = ComposableSingletonsDeleteSavedTripDialogKt.deleteTripDialogTitle,
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
        tonalElevation = 28.dp,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
