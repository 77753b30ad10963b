/*
 * Builds the portrait trip log screen by collecting the TripLogViewModel's Orbit state and laying
 * it out in a full-screen ConstraintLayout. A header bar is pinned to the top and a LazyColumn of
 * routes sits beneath it. An 80dp bottom box is added only when the state's isFree flag is set.
 * Header and bottom content come from factory functions that return composable lambdas, which are
 * invoked at once inside their ConstraintLayout scopes.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun TripLogScreenPortrait(navController: NavController, tripLogViewModel: TripLogViewModel, mainViewModel: MainViewModel, isBannerFailedToLoad: Boolean, onBannerFailedToLoad: () -> Unit) {
    val context = LocalContext.current.applicationContext

    // Each new state from the view model recomposes the screen, so routeInfoList is re-read on
    // every emission.
    val tripLogState by tripLogViewModel.collectAsState()
    val routeInfoList = tripLogState.routeInfoList

    ConstraintLayout(modifier = Modifier.background(color = SpeedTrackerTheme.colors.background).fillMaxHeight().fillMaxWidth()) {
        // The adView reference is only handed on to TripListContent, together with bar.
        val (list, bounds, bar, adView) = createRefs()

        // Top and horizontal system bar insets keep the header clear of the status bar and side
        // cutouts.
        ConstraintLayout(modifier = Modifier.constrainAs(bar, TopStartEndConstraints).fillMaxWidth().windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top))) {
            // rememberUpdatedState gives the header a State that always holds the latest
            // tripLogState, and the trailing () runs the returned composable.
            TripLogHeaderContent(remember { mutableStateOf(Unit) }, this, {}, rememberUpdatedState(tripLogState), context, navController, mainViewModel, isBannerFailedToLoad, onBannerFailedToLoad)()
        }

        // Only horizontal insets are padded here, and the vertical position comes from the
        // constraint to bar.
        LazyColumn(modifier = Modifier.constrainAs(list, ToolBarContentConstraints(bar)).windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
            content = TripListContent(
                routeInfoList, navController, tripLogViewModel,
                this, adView, bar
            )
        )

        if (tripLogState.isFree) {
            // Padding comes before height, so the 80dp applies inside the inset. With a 24dp
            // bottom inset the box is 104dp tall, and the earlier background fills all of it.
            Box(modifier = Modifier.constrainAs(bounds, ConstrainToParentEdges).background(color = SpeedTrackerTheme.colors.background).windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal)).fillMaxWidth().height(80.dp)) {
                ConstraintLayout(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                    TripLogConstraintContent(remember { mutableStateOf(Unit) }, this, {}, tripLogViewModel, navController)()
                }
            }
        }
    }
}
