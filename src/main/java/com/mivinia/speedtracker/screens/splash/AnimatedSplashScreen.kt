package com.mivinia.speedtracker.screens.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import com.mivinia.speedtracker.screens.navigation.app.AppRoutes
import kotlinx.coroutines.flow.first

@Composable
fun AnimatedSplashScreen(navController: NavHostController, viewModel: SplashViewModel) {
    LaunchedEffect(key1 = true) {
        // The view model runs the launch work (properties included) from its init; the splash
        // leaves once that work sets isInitialised.
        viewModel.uiState.first { it.isInitialised }
        // Popping the splash before navigating keeps Back on the trip screen from returning here.
        navController.popBackStack()
        navController.navigate(AppRoutes.Trip.route)
    }
}
