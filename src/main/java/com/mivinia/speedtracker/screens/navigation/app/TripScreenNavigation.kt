/*
 * Adds the Trip destination to a navigation graph. The caller's view models are passed straight
 * into TripScreen rather than being created per destination. While this destination is composed,
 * onboarding side effects become navigation calls on the same controller.
 */
package com.mivinia.speedtracker.screens.navigation.app

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import com.mivinia.speedtracker.screens.onboarding.OnboardingViewModel
import com.mivinia.speedtracker.screens.onboarding.navigate
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsViewModel
import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerViewModel
import com.mivinia.speedtracker.trip.TripScreen
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Registers the start destination, the Trip screen. While it is shown, the onboarding steps are
 * opened from here as their side effects arrive.
 */
fun NavGraphBuilder.tripScreen(
    navController: NavHostController,
    tripViewModel: TripViewModel,
    mapViewModel: MapViewModel,
    speedometerViewModel: SpeedometerViewModel,
    speedometerSettingsViewModel: SpeedometerSettingsViewModel,
    generalSettingsViewModel: GeneralSettingsViewModel,
    mainViewModel: MainViewModel,
    onboardingViewModel: OnboardingViewModel,
) {
    composable<Routes.Trip> {
        // Side-effect collection is tied to this destination's composition. It starts when the
        // Trip screen enters and stops when it leaves, so onboarding navigation is driven only
        // from the Trip screen.
        onboardingViewModel.collectSideEffect { sideEffect -> sideEffect.navigate(navController) }
        // The same view model instances are handed down on each recomposition, so TripScreen's
        // state lives as long as the caller keeps them, not as long as the destination.
        TripScreen(
            navController = navController,
            tripViewModel = tripViewModel,
            mapViewModel = mapViewModel,
            speedometerViewModel = speedometerViewModel,
            speedometerSettingsViewModel = speedometerSettingsViewModel,
            generalSettingsViewModel = generalSettingsViewModel,
            mainViewModel = mainViewModel
        )
    }
}
