/*
 * Chooses the speedometer settings layout from the screen orientation. Both layouts get the same
 * navigation controller, the caller's general settings view model and a speedometer settings view
 * model obtained from Koin.
 */
package com.mivinia.speedtracker.speedometer.settings

import android.content.res.Configuration

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation.NavController

import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsViewModel

import org.koin.androidx.compose.viewModel

@Composable
fun SpeedometerSettingsScreen(
    navController: NavController,
    generalSettingsViewModel: GeneralSettingsViewModel,
) {
    // Reading LocalConfiguration here makes this composable recompose when the provided
    // configuration changes.
    val configuration = LocalConfiguration.current

    // Resolved lazily from Koin's root scope, bound to the composition's ViewModel owner
    val speedometerSettingsViewModel by viewModel<SpeedometerSettingsViewModel>()

    // Only ORIENTATION_PORTRAIT selects the portrait layout; landscape and any other value, such
    // as undefined, take the landscape branch.
    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        SpeedometerSettingsPortrait(
            navController = navController,
            speedometerSettingsViewModel = speedometerSettingsViewModel,
            generalSettingsViewModel = generalSettingsViewModel
        )
    } else {
        SpeedometerSettingsLandscape(
            navController = navController,
            speedometerSettingsViewModel = speedometerSettingsViewModel,
            generalSettingsViewModel = generalSettingsViewModel
        )
    }
}
