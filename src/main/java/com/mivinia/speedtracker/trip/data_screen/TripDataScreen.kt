/*
 * Shows the live trip screen from TripViewModel state collected through Orbit and picks a layout
 * by screen orientation. In landscape the timer sits over the trip data in a Box; in portrait a
 * ConstraintLayout puts the data above the timer. The pause screen can be opened two ways: by the
 * timer's pauseClicked callback or by a NavigateToTripPauseScreen side effect. Both go through
 * navigateToTripPause, which reads the view model's review flag and then sets it.
 */
package com.mivinia.speedtracker.trip.data_screen

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.trip.timer.TripTimerComponent
import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewState
import com.mivinia.speedtracker.utils.KeepScreenOn
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import timber.log.Timber

/**
 * Tapping the data area calls isFullScreenChange. isFullScreen is only passed on to TripData, and
 * the layout here doesn't change with it.
 */
@Composable
fun TripDataScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    tripViewModel: TripViewModel,
    isFullScreenChange: () -> Unit,
    isFullScreen: Boolean
) {
    // Because the state is delegated with by, the screen recomposes on each new state, and the
    // lambdas below capture the state of the current composition.
    val state by tripViewModel.collectAsState()
    val configuration = LocalConfiguration.current
    // It is called before the orientation branch, so it covers both layouts.
    KeepScreenOn()
    // Only NavigateToTripPauseScreen is handled here; the else branch drops every other effect.
    tripViewModel.collectSideEffect { effect ->
        when (effect) {
            is TripSideEffects.NavigateToTripPauseScreen -> {
                // The check on the number of planted trees means the log string is only built when
                // Timber has somewhere to send it.
                if (Timber.treeCount > 0) {
                    Timber.i("${effect.hashCode()}NavigateToTripPauseScreen")
                }
                // An effect with isPauseBtnClicked false is logged but opens no screen.
                if (effect.isPauseBtnClicked) {
                    navigateToTripPause(tripViewModel, state, navController)
                }
            }
            else -> {}

        }
    }
    // Any orientation that is not landscape, including undefined, takes the ConstraintLayout
    // branch.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Box(modifier = modifier.fillMaxSize()) {
            // The padding comes before clickable, so only the area inside the padding reacts to
            // taps.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 4.dp)
                    .padding(top = 18.dp, bottom = 16.dp)
                    .background(Color.Transparent)
                    .clickable { isFullScreenChange.invoke() }
            ) {
                // TripState is turned into two flags; any state other than INITIAL or PAUSED gives
                // false for both.
                TripData(
                    isInitial = state.tripState == TripState.INITIAL,
                    isPaused = state.tripState == TripState.PAUSED,
                    location = state.locationData,
                    tripInfo = state.tripData,
                    configuration = configuration,
                    isFullScreen = isFullScreen
                )
            }
            // It is drawn after the data box, so it sits on top of it at the bottom-end corner and
            // gets touches first where the two overlap.
            TripTimerComponent(
                modifier = Modifier.align(Alignment.BottomEnd),
                tripState = state.tripState,
                tripInfo = state.tripData,
                pauseAction = { tripViewModel.pause() },
                resumeAction = { tripViewModel.resume() },
                startAction = { tripViewModel.start() },
                pauseClicked = { event ->
                    if (event) {
                        // pauseClicked(false) does nothing.
                        navigateToTripPause(tripViewModel, state, navController)
                    }
                }
            )

        }
    } else {
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            val (batteryLevel, timer) = createRefs()
            Box(
                modifier = Modifier
                    .constrainAs(batteryLevel) {
                        start.linkTo(parent.start, margin = 4.dp)
                        end.linkTo(parent.end, margin = 4.dp)
                        top.linkTo(parent.top, margin = 18.dp)
                        // With fillToConstraints, the data box gets all the height between the
                        // 18dp top margin and the top of the timer.
                        bottom.linkTo(timer.top)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .clickable { isFullScreenChange.invoke() }
                    .background(Color.Transparent)
            ) {
                TripData(
                    isInitial = state.tripState == TripState.INITIAL,
                    isPaused = state.tripState == TripState.PAUSED,
                    location = state.locationData,
                    tripInfo = state.tripData,
                    configuration = configuration,
                    isFullScreen = isFullScreen
                )
            }


            // Only the width is stretched, so the timer keeps its own height and that height
            // decides how much room the data box gets.
            TripTimerComponent(
                modifier = Modifier.constrainAs(timer) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start, margin = 4.dp)
                    end.linkTo(parent.end, margin = 4.dp)
                    width = Dimension.fillToConstraints
                },
                tripState = state.tripState,
                tripInfo = state.tripData,
                pauseAction = { tripViewModel.pause() },
                resumeAction = { tripViewModel.resume() },
                startAction = { tripViewModel.start() },
                pauseClicked = { event ->
                    if (event) {
                        navigateToTripPause(tripViewModel, state, navController)
                    }
                }
            )
        }
    }
}

// Opens the pause screen and asks for a review only the first time
private fun navigateToTripPause(
    tripViewModel: TripViewModel,
    state: TripViewState,
    navController: NavController
) {
    // The flag is read before navigating and set afterwards. On the first pause it reads false, so
    // the route gets true and the flag is then stored. On later pauses it reads true and the route
    // gets false.
    val isReviewRequested = tripViewModel.isReviewRequested()
    navController.navigate(
        Routes.TripDataPause(
            state.tripData,
            !isReviewRequested
        )
    ) {
        // The pause button and the pause side effect both come here: one pause screen, not two.
        launchSingleTop = true
    }
    // The flag is only written when it is not already set.
    if (!isReviewRequested) {
        tripViewModel.setReviewRequested()
    }
}
