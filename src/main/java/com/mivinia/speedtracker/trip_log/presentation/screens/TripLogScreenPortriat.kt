/*
 * Builds the portrait trip log screen as a constraint layout of three stacked regions: a top area
 * that may hold an ad banner, a scrolling list of trips, and an 80 dp bottom bar. Whether the
 * banner and bottom bar appear is decided by `state.value.isFree()`. The banner is also hidden by
 * the caller-held `isBannerFailedToLoad` flag. Tapping a trip stores its id as highlighted in
 * `tripLogViewModel` and then navigates to its report route.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun TripLogScreenPortrait(
    tripList: List<Trip>,
    navController: NavController,
    tripLogViewModel: TripLogViewModel,
    state: State<TripLogViewState>,
    context: Context,
    mainViewModel: MainViewModel,
    isBannerFailedToLoad: Boolean,
    onBannerFailedToLoad: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The fourth reference is created but discarded with an underscore.
        val (list, bottomBar, topBar, _) = createRefs()

        // Top area, padded below the system bars
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(topBar) {
                    // Only the top edge is linked, so this area's height comes from its content:
                    // the banner plus the top inset, or just the inset when no banner is shown.
                    top.linkTo(parent.top)
                }
                .fillMaxWidth()
                .windowInsetsPadding(
                    insets = WindowInsets.systemBars.only(
                        sides = WindowInsetsSides.Horizontal + WindowInsetsSides.Top
                    )
                )
        ) {
            // The banner shows for free users until it reports an error. `onAdError` only calls
            // `onBannerFailedToLoad`, so the banner disappears only if the caller then passes
            // `isBannerFailedToLoad` as true.
            if (state.value.isFree() && !isBannerFailedToLoad) {
                AdBanner(
                    modifier = Modifier
                        .fillMaxWidth(),
                    onAdError = { onBannerFailedToLoad() }
                )
            }
        }

        LazyColumn(
            modifier = Modifier
                .constrainAs(list) {
                    // The list starts below the top area, whatever height that area ends up with.
                    top.linkTo(topBar.bottom)
                    // The list ends above the bottom bar while it is shown.
                    bottom.linkTo(if (state.value.isFree()) bottomBar.top else parent.bottom)
                    // With `fillToConstraints` the list fills the gap between its links. For
                    // example, an 800 dp screen with a 50 dp top area and the bottom bar present
                    // gives a list about 670 dp tall, less the insets.
                    height = Dimension.fillToConstraints
                }
                .windowInsetsPadding(
                    insets = WindowInsets.safeDrawing.only(
                        sides = WindowInsetsSides.Horizontal
                    )
                )
        ) {

            // Keying by `tripId` keeps each row tied to its trip when another trip is deleted.
            // Lazy list keys must be unique, so duplicate ids would fail at runtime.
            items(tripList, key = Trip::tripId) {
                TripItem(
                    trip = it,
                    onClick = { isAdLoaded ->
                        tripLogViewModel.currentlyHighlightedTripId = it.tripId
                        navController.navigate(Screen.TripReportScreen.createRoute(it.tripId, isAdLoaded = isAdLoaded))
                    },
                    onDelete = { tripLogViewModel.deleteTrip(it) },
                    isHighlightTrip = it.tripId == tripLogViewModel.currentlyHighlightedTripId
                )
            }
        }

        // This condition matches the list's bottom link, so the list only links to `bottomBar`
        // when the bar is actually constrained.
        if (state.value.isFree()) {
            Box(
                modifier = Modifier
                    .constrainAs(bottomBar) {
                        // The background is applied before the inset padding, so it also covers
                        // the system-bar area. The 80 dp height is applied after the padding, so
                        // it sets the content height inside the insets.
                        bottom.linkTo(parent.bottom)
                    }
                    .background(SpeedTrackerTheme.colors.background)
                    .windowInsetsPadding(
                        insets = WindowInsets.safeDrawing.only(
                            sides = WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal
                        )
                    )
                    .fillMaxWidth()
                    .height(80.dp)
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                ) {
                }
            }
        }
    }
}
