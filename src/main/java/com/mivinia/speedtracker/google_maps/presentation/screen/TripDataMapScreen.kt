/*
 * Collects map and trip state, keeps the screen on, and passes both states to TripDataMap along
 * with remembered trip-control lambdas. A pause click with resumeTrip true navigates to the pause
 * route with the current trip data.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController

import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.utils.KeepScreenOn

import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun TripDataMapScreen(
    modifier: Modifier,
    paddingValues: PaddingValues,
    mapViewModel: MapViewModel,
    tripViewModel: TripViewModel,
    navController: NavController,
    isFullScreen: Boolean,
    fullScreenChange:()->Unit


) {

    // Map state uses RESUMED as its lifecycle threshold, while trip state uses the default.
    val mapState = mapViewModel.collectAsState(Lifecycle.State.RESUMED)
    val tripData = tripViewModel.collectAsState()
    KeepScreenOn()

    // Keyed on tripViewModel, so the same lambda instance survives recompositions until the view
    // model changes.
    val pause: () -> Unit = remember(tripViewModel) {
        {
            tripViewModel.pause()
        }
    }
    val resume: () -> Unit = remember(tripViewModel) {
        {
            tripViewModel.resume()
        }
    }
    val start: () -> Unit = remember(tripViewModel) {
        {
            tripViewModel.start()
        }
    }
    // The key is the State object rather than its value, so the lambda stays stable and reads the
    // latest trip data when it is called; resumeTrip false does nothing.
    val onTripPause = remember(navController, tripData) {
        { resumeTrip: Boolean ->
            if (resumeTrip)
                navController.navigate(Routes.TripDataPause(tripData.value.tripData))
        }
    }
    TripDataMap(
        modifier = modifier,
        paddingValues = paddingValues,
        mapState = mapState.value,
        tripViewState = tripData.value,
        fullScreenChange = fullScreenChange,
        isFullScreen = isFullScreen,
        pauseAction = pause,
        resumeAction = resume,
        startAction = start,
        pauseClicked = onTripPause
    )
}
