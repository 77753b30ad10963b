/*
 * Hosts three bottom-bar screens (trip data, map and speedometer) in a NavHost driven by
 * bottomNavController, starting on the speedometer. Every destination slides horizontally over 500
 * ms. Each screen gets the shared view models, the full-screen flag with its toggle callback, and
 * the separate navController. Scaffold padding is applied around the data and speedometer screens,
 * while the map screen receives it unchanged.
 */
package com.mivinia.speedtracker.screens.navigation.bottombar

import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.google_maps.presentation.screen.TripDataMapScreen
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsViewModel
import com.mivinia.speedtracker.speedometer.speedometer_screen.SpeedometerScreen
import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerViewModel
import com.mivinia.speedtracker.trip.data_screen.TripDataScreen
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.utils.toPx

/**
 * bottomNavController switches between the tabs here, and navController is only forwarded to the
 * screens. isFullScreen and isFullScreenChange pass through untouched, so the full-screen state
 * lives with the caller.
 */
@Composable
fun BottomBarNavGraph(
    paddingValues: PaddingValues,
    bottomNavController: NavHostController,
    navController: NavController,
    tripViewModel: TripViewModel,
    isFullScreenChange: () -> Unit,
    isFullScreen: Boolean,
    mapViewModel: MapViewModel,
    speedometerViewModel: SpeedometerViewModel,
    speedometerSettingsViewModel: SpeedometerSettingsViewModel,
    generalSettingsViewModel: GeneralSettingsViewModel,
    mainViewModel: MainViewModel
) {
    // slideInHorizontally and slideOutHorizontally take offsets in pixels, so the dp width goes
    // through toPx and is truncated to Int. Because it is read from LocalConfiguration, a rotation
    // or size change gives a new width on recomposition.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toPx().toInt()

    // The host fills only the width.
    NavHost(
        navController = bottomNavController,
        startDestination = Routes.BottomNavigation.Speedometer,
        modifier = Modifier.fillMaxWidth()
    ) {
        // On navigate, the incoming screen starts one screen width to the right and the outgoing
        // one leaves to the left; on pop, both directions reverse. For example, with a width of
        // 1080 px the new screen starts at x = 1080 when pushed and at x = -1080 when popped back
        // to. The other two destinations repeat these four transitions exactly.
        composable<Routes.BottomNavigation.Data>(
            enterTransition = { slideInHorizontally(tween(500)) { screenWidth } },
            exitTransition = { slideOutHorizontally(tween(500)) { -screenWidth } },
            popEnterTransition = { slideInHorizontally(tween(500)) { -screenWidth } },
            popExitTransition = { slideOutHorizontally(tween(500)) { screenWidth } }
        ) {
            // Top and bottom come from the scaffold's paddingValues, and only the horizontal sides
            // of the safe-drawing insets are added, leaving vertical spacing to paddingValues.
            TripDataScreen(
                modifier = Modifier
                    .padding(
                        top = paddingValues.calculateTopPadding(),
                        bottom = paddingValues.calculateBottomPadding()
                    )
                    .windowInsetsPadding(
                        WindowInsets.safeDrawing.only(
                            WindowInsetsSides.Horizontal
                        )
                    ),
                navController = navController,
                tripViewModel = tripViewModel,
                isFullScreenChange = isFullScreenChange,
                isFullScreen = isFullScreen
            )
        }

        composable<Routes.BottomNavigation.Map>(
            enterTransition = { slideInHorizontally(tween(500)) { screenWidth } },
            exitTransition = { slideOutHorizontally(tween(500)) { -screenWidth } },
            popEnterTransition = { slideInHorizontally(tween(500)) { -screenWidth } },
            popExitTransition = { slideOutHorizontally(tween(500)) { screenWidth } }
        ) {
            // Unlike the other two screens, the map fills the whole area and gets paddingValues
            // itself, so it decides where the bar padding goes. Its toggle parameter is named
            // fullScreenChange.
            TripDataMapScreen(
                modifier = Modifier
                    .fillMaxSize(),
                paddingValues = paddingValues,
                mapViewModel = mapViewModel,
                tripViewModel = tripViewModel,
                navController = navController,
                isFullScreen = isFullScreen,
                fullScreenChange = isFullScreenChange
            )
        }

        composable<Routes.BottomNavigation.Speedometer>(
            enterTransition = { slideInHorizontally(tween(500)) { screenWidth } },
            exitTransition = { slideOutHorizontally(tween(500)) { -screenWidth } },
            popEnterTransition = { slideInHorizontally(tween(500)) { -screenWidth } },
            popExitTransition = { slideOutHorizontally(tween(500)) { screenWidth } }
        ) {
            // This uses the same padding scheme as the data screen. It is the only destination
            // given the speedometer, speedometer settings and general settings view models plus
            // mainViewModel; tripViewModel is shared by all three.
            SpeedometerScreen(
                modifier = Modifier
                    .padding(
                        top = paddingValues.calculateTopPadding(),
                        bottom = paddingValues.calculateBottomPadding()
                    )
                    .windowInsetsPadding(
                        WindowInsets.safeDrawing.only(
                            WindowInsetsSides.Horizontal
                        )
                    ),
                navController = navController,
                tripViewModel = tripViewModel,
                speedometerViewModel = speedometerViewModel,
                settingsViewModel = speedometerSettingsViewModel,
                isFullScreenChange = isFullScreenChange,
                isFullScreen = isFullScreen,
                generalSettingsViewModel = generalSettingsViewModel,
                mainViewModel = mainViewModel
            )
        }
    }
}
