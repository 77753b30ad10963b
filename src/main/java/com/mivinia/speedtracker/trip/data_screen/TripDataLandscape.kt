/*
 * Picks a full or reduced landscape trip data layout from the available screen height, after
 * hiding the hosting activity's status bar. The height cutoff depends on full-screen mode, and
 * both layouts get the same trip, location and state values unchanged.
 */
package com.mivinia.speedtracker.trip.data_screen

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.utils.toDp

@Composable
fun TripDataLandscape(
    isInitial: Boolean,
    trip: TripViewStateDataModel,
    location: TripLocationUiState,
    isPaused: Boolean,
    isFullScreen: Boolean,
    screenHeight: Dp
) {

    // LocalActivity can be null, for example outside an activity, so hiding is skipped then; it
    // runs on every recomposition.
    val activity = LocalActivity.current
    val window = activity?.window
    if (window != null)  {
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
    }

    // The full layout needs less height in full screen mode than with the system bars shown
    if (isFullScreen) {
        // In full screen, a height of 400 passes this 360 cutoff and gets the full layout, while
        // the same height with system bars shown fails the 430 cutoff below.
        if (screenHeight >= 360.toDp().dp) {
            TripDataLandscapeFully(
                isInitial = isInitial,
                trip = trip,
                location = location,
                isPaused = isPaused
            )
        } else {
            TripDataLandscapeNotFully(
                isInitial = isInitial,
                trip = trip,
                location = location,
                isPaused = isPaused
            )
        }
    } else {
        if (screenHeight >= 430.toDp().dp) {
            TripDataLandscapeFully(
                isInitial = isInitial,
                trip = trip,
                location = location,
                isPaused = isPaused
            )
        } else {
            TripDataLandscapeNotFully(
                isInitial = isInitial,
                trip = trip,
                location = location,
                isPaused = isPaused
            )
        }
    }
 }
