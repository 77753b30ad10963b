/*
 * Picks the portrait or landscape settings layout from the current configuration's orientation.
 * Both layouts get the navigation controller, this screen's view model and the general settings
 * view model supplied by the caller.
 */
package com.mivinia.speedtracker.speedometer.settings.presentation

import android.content.res.Configuration

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation.NavController

import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SpeedometerSettingsScreen(
    navController: NavController,
    generalSettingsViewModel: GeneralSettingsViewModel
) {
    val configuration = LocalConfiguration.current
    // The view model is fetched before branching, so both layouts share the same scoped instance
    // across recompositions.
    val viewModel = koinViewModel<SpeedometerSettingsViewModel>()
    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        SpeedometerSettingsPortrait(navController, viewModel, generalSettingsViewModel)
    } else {
        SpeedometerSettingsLandscape(navController, viewModel, generalSettingsViewModel)
    }
}
