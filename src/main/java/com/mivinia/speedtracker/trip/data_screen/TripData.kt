/*
 * Picks the landscape or portrait trip data layout from the device configuration, giving either
 * one the same trip state, pause and full-screen flags, and screen height in dp.
 */
package com.mivinia.speedtracker.trip.data_screen

import android.content.res.Configuration

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel

@Composable
fun TripData(
    isInitial: Boolean,
    isPaused: Boolean,
    location: TripLocationUiState,
    tripInfo: TripViewStateDataModel,
    configuration: Configuration,
    isFullScreen: Boolean
) {
    // Only exact landscape orientation takes this branch; portrait, square and undefined
    // orientations all use the portrait layout.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        TripDataLandscape(
            isInitial,
            tripInfo,
            location,
            isPaused = isPaused,
            isFullScreen,
            configuration.screenHeightDp.dp,
        )
    } else {
        TripDataPortrait(
            isInitial,
            tripInfo,
            location,
            isPaused = isPaused,
            isFullScreen,
            configuration.screenHeightDp.dp,
        )
    }

}
