/*
 * Builds the landscape trip log screen: a header across the top, a two-column grid of saved trips
 * below it, a centered message when there are no trips, and an 80 dp banner strip at the bottom
 * for free users. Orbit's collectAsState reads the trip log view model's state, so the layout
 * recomposes whenever that state changes. The header and the banner each open their own inner
 * ConstraintLayout and call a content factory with that layout's scope. Each region applies its
 * own window insets: the header avoids the top and side system bars, while the grid and the banner
 * avoid side and bottom areas.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip_log.presentation.screens.TripLogConstraintContent
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import org.orbitmvi.orbit.compose.collectAsState

/**
 * The isBannerFailedToLoad flag and its callback are passed only to the header content; the grid
 * and the bottom strip use tripLogViewModel, and mainViewModel goes to the header.
 */
@Composable
fun TripLogScreenLandscape(

    navController: NavController,

    tripLogViewModel: TripLogViewModel,

    mainViewModel: MainViewModel,

    isBannerFailedToLoad: Boolean,

    onBannerFailedToLoad: () -> Unit
) {
    // Hide the status bar
    val activity = LocalActivity.current
    // This runs in the composable body, not in an effect, so the status bar is hidden again on
    // every recomposition; when LocalActivity is null the safe call skips it.
    activity?.window?.also { window ->
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
    }

    val state by tripLogViewModel.collectAsState()

    // The header content receives the application context, not the activity context.
    val context = LocalContext.current.applicationContext

    val routeInfoList = state.routeInfoList

    // The remembered grid state keeps the scroll position across recompositions caused by new
    // state.
    val lazyListState = rememberLazyGridState()

    ConstraintLayout(
        modifier =
            Modifier
                .background(SpeedTrackerTheme.colors.background)
                .fillMaxHeight()
    ) {
        // The grid and the empty-state message are both placed directly under the header, and the
        // message's bottom edge is tied to the banner.
        val (header, rideRecords, bannerBox, rideRecordsDescription) = createRefs()

        ConstraintLayout(
            modifier =
                Modifier
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                    }
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .windowInsetsPadding(
                        WindowInsets.systemBars.only(
                            WindowInsetsSides.Horizontal +
                                WindowInsetsSides.Top
                        )
                    )
        ) {
            // The factory gets a remembered Unit state, this layout's scope, an empty lambda and
            // rememberUpdatedState(state), so the content always reads the latest state. The
            // trailing () calls the composable it returns.
            TripLogScreenLandscapeConstraintContent(
                remember { mutableStateOf(Unit) },
                this,
                {},
                rememberUpdatedState(state),
                context,
                navController,
                mainViewModel,
                isBannerFailedToLoad,
                onBannerFailedToLoad
            )()
        }

        // Only the grid's top edge is constrained. With two fixed columns, five trips fill three
        // rows, and the last row holds one trip.
        LazyVerticalGrid(
            modifier =
                Modifier
                    .constrainAs(rideRecords) {
                        top.linkTo(header.bottom)
                    }
                    .windowInsetsPadding(
                        WindowInsets.safeDrawing.only(
                            WindowInsetsSides.Horizontal
                        )
                    ),
            columns = GridCells.Fixed(2),
            state = lazyListState,
            userScrollEnabled = true,
            content = TripListGridContent(routeInfoList, navController, tripLogViewModel)
        )

        // This column is drawn over the empty grid, because both hang from the header's bottom.
        // The 100 dp padding applies on every side.
        if (routeInfoList.isEmpty()) {
            Column(
                modifier =
                    Modifier
                        .constrainAs(rideRecordsDescription) {
                            top.linkTo(header.bottom)
                            bottom.linkTo(bannerBox.top)
                        }
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .padding(100.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier =
                        Modifier
                            .padding(bottom = 8.dp),
                    text = stringResource(R.string.no_saved_trips),
                    color = SpeedTrackerTheme.colors.onBackground,
                    fontSize = 16.sp
                )

                Text(
                    text = stringResource(R.string.save_trip),
                    color = SpeedTrackerTheme.colors.outline,
                    fontSize = 12.sp
                )
            }
        }

        // The banner strip is composed only for free users, so paid users see no bottom area at
        // all.
        if (state.isFree) {
            Box(
                modifier =
                    Modifier
                        .constrainAs(bannerBox) {
                            bottom.linkTo(parent.bottom)
                        }
                        .background(SpeedTrackerTheme.colors.background)
                        .windowInsetsPadding(
                            WindowInsets.safeDrawing.only(
                                WindowInsetsSides.Bottom +
                                    WindowInsetsSides.Horizontal
                            )
                        )
                        .fillMaxWidth()
                        .height(80.dp),
                contentAlignment = Alignment.TopStart
            ) {
                ConstraintLayout(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                ) {
                    // This uses the same factory pattern as the header, but this factory gets the
                    // view model itself instead of a state snapshot. Its empty lambda and
                    // remembered Unit state follow the same call form.
                    TripLogConstraintContent(remember { mutableStateOf(Unit) }, this, {}, tripLogViewModel, navController)()
                }
            }
        }
    }
}
