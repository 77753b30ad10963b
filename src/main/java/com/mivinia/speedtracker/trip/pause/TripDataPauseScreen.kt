/*
 * Shows the paused-trip screen and connects it to the trip view model. The collected trip state
 * decides when to leave the screen. Side effects from the view model become navigation, a toast or
 * a save call. The layout depends on the device orientation. On entry it may ask the main view
 * model for an app review, and each time the screen resumes it notifies the trip view model. Both
 * layouts send their resume and back actions to tripViewModel.resume() and
 * navController.popBackStack().
 */
package com.mivinia.speedtracker.trip.pause

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavController
import com.mivinia.speedtracker.pro_version.presentation.screen.TripSaveVersionFlow
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import android.content.res.Configuration
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun TripDataPauseScreen(
    data: TripViewStateDataModel,
    navController: NavController,
    tripViewModel: TripViewModel,
    mainViewModel: MainViewModel,
    requestReview: Boolean,
) {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    val state by tripViewModel.collectAsState()
    // True only while the trip state is STARTED; it keys the resume effect below, so that effect
    // restarts when the trip state changes.
    val isTripState = state.tripState == TripState.STARTED

    // Keyed on a constant, so it runs once when the screen enters composition and not on
    // recomposition.
    LaunchedEffect(true) {
        if (requestReview)
            mainViewModel.requestAppReview()
    }

    // Runs each time the lifecycle reaches RESUMED, including on return from the dialogs opened
    // below; nothing needs undoing on pause.
    LifecycleResumeEffect(Unit) {
        tripViewModel.onTripDataPauseResumed()
        onPauseOrDispose {}
    }

    // Leave the pause screen once the trip is running again
    LifecycleResumeEffect(isTripState) {
        // A new key restarts the effect, so the pop happens at once if the screen is resumed when
        // the trip becomes STARTED, or else at the next resume.
        if (isTripState) {
            navController.popBackStack()
        }
        onPauseOrDispose {}
    }

    tripViewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is TripSideEffects.NavigateToTripDeleteDialog ->
                navController.navigate(Routes.TripDelete)

            is TripSideEffects.TripDeleted ->
                navController.popBackStack()

            is TripSideEffects.NavigateToTripNotValidDataDialog ->
                navController.navigate(Routes.TripNotValidData)

            is TripSideEffects.NavigateToTripSuccessfullySavedDialog -> {
                // Pro users go to the saved dialog; all other users go to the free first-save
                // route.
                if (sideEffect.isPro) {
                    navController.navigate(Routes.TripSuccessfullySaved)
                } else {
                    navController.navigate(Routes.FirstTripSaveFree)
                }
            }


            is TripSideEffects.ShowToast ->
                Toast.makeText(
                    context,
                    context.getString(sideEffect.message),
                    Toast.LENGTH_SHORT
                ).show()

            is TripSideEffects.NavigateToSpecialOffer ->
                navController.navigate(Routes.SpecialOffer)

            is TripSideEffects.StartTripVersionFlow -> {
                // PRO and FREE_FIRST_TRIP save at once, while FREE_SECOND_TRIP opens its own route
                // and does not save here.
                when (sideEffect.flow) {
                    TripSaveVersionFlow.PRO -> tripViewModel.saveTrip()
                    TripSaveVersionFlow.FREE_FIRST_TRIP -> tripViewModel.saveTrip()
                    TripSaveVersionFlow.FREE_SECOND_TRIP -> navController.navigate(Routes.SecondTripSaveFree)
                }
            }

            else -> {}
        }
    }
    // Only the landscape layout gets a modifier from here, with a background, horizontal padding
    // and safe-drawing insets; the portrait layout gets none.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        val modifier = Modifier
            .background(SpeedTrackerTheme.colors.background)
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .fillMaxSize()

        TripDataPauseScreenLandscape(
            modifier =modifier,
            data = data,
            tripViewModel = tripViewModel,
            onStart = { tripViewModel.resume() },
            onBackClick = { navController.popBackStack() })
    } else {
        TripDataPauseScreenPortrait(
            data = data,
            tripViewModel = tripViewModel,
            onBackClick = { navController.popBackStack() },
            onResume = { tripViewModel.resume() }
        )
    }
}
