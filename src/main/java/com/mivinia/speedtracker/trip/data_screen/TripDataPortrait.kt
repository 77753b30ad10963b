/*
 * Picks the compact or the full portrait trip-data layout by screen height, with a lower threshold
 * in full-screen mode (530 passed through toDp) than otherwise (640). For example, a height
 * between the two thresholds gets TripDataPortraitFully in full screen but
 * TripDataPortraitNotFully otherwise.
 */
package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.utils.toDp

@Composable
fun TripDataPortrait(
    isInitial: Boolean,
    trip: TripViewStateDataModel,
    location: TripLocationUiState,
    isPaused: Boolean,
    isFullScreen: Boolean,
    screenHeight: Dp
) {
    if (isFullScreen) {
        if (screenHeight < Dp(530.toDp())) {
            TripDataPortraitNotFully(isInitial, trip, location, isPaused)
        } else {
            TripDataPortraitFully(isInitial, trip, location, isPaused)
        }
    } else {
        if (screenHeight < Dp(640.toDp())) {
            TripDataPortraitNotFully(isInitial, trip, location, isPaused)
        } else {
            TripDataPortraitFully(isInitial, trip, location, isPaused)
        }
    }
}
