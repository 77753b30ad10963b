/*
 * Shows an alert telling a free user the route was saved, with a remove-limit button and an OK
 * button. Both buttons pop the back stack to Routes.Trip, keeping that destination, then report to
 * FirstTripSaveViewModel, then run the caller's callback, in that order. A dismiss request only
 * pops the back stack and sends no event. Outside taps cannot dismiss it, because DialogProperties
 * turns them off.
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
import androidx.navigation.NavController

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.FirstTripSaveViewModel
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun FirstTripSaveFreeDialog(
    removeLimitCallback: () -> Unit,
    onOkClick: () -> Unit,
    navController: NavController,
    firstTripSaveViewModel: FirstTripSaveViewModel
) {
    // The key is a constant, so the shown event fires once each time the dialog enters
    // composition, not on every recomposition.
    LaunchedEffect(key1 = true) {
        firstTripSaveViewModel.sendAlertShownEvent()
    }
    // Reached by a back press, since outside taps are disabled. It pops to Routes.Trip only; no
    // view model event and neither callback runs here.
    AlertDialog(
        onDismissRequest =
        {
            navController.popBackStack<Routes.Trip>(inclusive = false, saveState = false)
        },
        dismissButton = {
            TextButton(
                onClick = {
                    navController.popBackStack<Routes.Trip>(inclusive = false, saveState = false)
                    firstTripSaveViewModel.sendRemoveLimitEvent()
                    removeLimitCallback()
                }
            ) {
                // Label of the remove-limit button, whose click sends the remove-limit event and
                // then calls removeLimitCallback.
                Text(
                    text = stringResource(R.string.remove_limit),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.labelMedium
                )
            }
        },
        confirmButton = {
            TextButton(onClick = {
                navController.popBackStack<Routes.Trip>(inclusive = false, saveState = false)
                firstTripSaveViewModel.sendAlertDismissEvent()
                onOkClick()
            }) {
                // Label of the OK button, whose click sends the dismiss event and then calls
                // onOkClick.
                Text(
                    text = stringResource(R.string.ok_button_text),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.labelMedium
                )
            }
        },
        title = {
            Text(
                text = stringResource(R.string.route_saved),
                color = SpeedTrackerTheme.colors.onBackground,
                style = SpeedTrackerTheme.typography.labelLarge
            )
        },
        text = {
            Text(
                text = stringResource(R.string.route_saved_text),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.labelMedium
            )
        },
        containerColor = SpeedTrackerTheme.colors.surfaceVariant, tonalElevation = 28.dp,
        properties = DialogProperties(
            dismissOnClickOutside = false
        )
    )
}
