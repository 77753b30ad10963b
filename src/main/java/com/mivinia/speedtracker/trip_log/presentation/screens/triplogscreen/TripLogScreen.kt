/*
 * Shows the trip log in the portrait layout when the configuration reports portrait, and in the
 * landscape layout for every other orientation value. Route entities are requested from the view
 * model inside a launched effect, and both layouts share one banner-failure flag and its setter.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation.NavController
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip_log.presentation.screens.TripLogScreenPortrait
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel

@Composable
fun TripLogScreen(
    navController: NavController,
    tripLogViewModel: TripLogViewModel,
    mainViewModel: MainViewModel
) {
    val config = LocalConfiguration.current

    // Banner state is held above the orientation switch, so both layouts read and set the same
    // flag.
    val showDialog = remember { mutableStateOf(false) }
    // Remembered so each recomposition passes the same lambda; it only ever sets true, so the flag
    // never clears here.
    val onShowDialog: () -> Unit = remember { { showDialog.value = true } }

    // Keyed on the view model, so loading reruns only when a different view model instance
    // arrives, not on every recomposition.
    LaunchedEffect(key1 = tripLogViewModel) {
        tripLogViewModel.getAllRouteEntities()
    }

    when (config.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> TripLogScreenPortrait(
            navController = navController,
            tripLogViewModel = tripLogViewModel,
            mainViewModel = mainViewModel,
            isBannerFailedToLoad = showDialog.value,
            onBannerFailedToLoad = onShowDialog
        )

        else -> TripLogScreenLandscape(
            navController = navController,
            tripLogViewModel = tripLogViewModel,
            mainViewModel = mainViewModel,
            isBannerFailedToLoad = showDialog.value,
            onBannerFailedToLoad = onShowDialog
        )
    }
}
