/*
 * Lays out the landscape trip log screen in one ConstraintLayout: a top bar (app bar plus an
 * optional banner ad) pinned to the top, a two-column grid of saved trip names below it, an
 * empty-state message when the list is empty, and a bottom panel for free users. Tapping a trip
 * marks it read in TripLogViewModel and navigates to the overview route with the URL-encoded name,
 * while a long press asks the view model for a bottom dialog menu. Ads and the bottom panel depend
 * on state.value.isFree(). The banner is also left out when isBannerFailedToLoad is true, a flag
 * the caller can set from the onBannerFailedToLoad callback handed to BannerAdView.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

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
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import java.net.URLEncoder
import kotlin.text.Charsets.UTF_8

/**
 * The opt-in is needed because TopAppBar is an experimental Material3 API. tripList drives both
 * the grid items and the empty state, and state is read for the free-tier check each time this
 * recomposes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripLogScreenLandscape(
    modifier: Modifier = Modifier,
    tripList: List<String>,
    tripLogViewModel: TripLogViewModel,
    navController: NavController,
    mainViewModel: MainViewModel,
    state: State<TripLogViewState>,
    isBannerFailedToLoad: Boolean,
    onBannerFailedToLoad: () -> Unit
) {
    val context = LocalContext.current
    // Remembered here so the grid's scroll position survives recompositions of this screen.
    val gridState = rememberLazyGridState()
    ConstraintLayout(modifier = modifier) {
        // emptyState links its bottom to statusBanner.top, so the empty message is meant to sit
        // between the top bar and the bottom panel.
        val (topBar, filesList, statusBanner, emptyState) = createRefs()

        ConstraintLayout(
            modifier = Modifier
                .constrainAs(topBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints stretches the bar from the parent's start to its end
                    // instead of using its own measured width.
                    width = Dimension.fillToConstraints
                }
                .fillMaxWidth()
                .wrapContentHeight()
                .windowInsetsPadding(
                    WindowInsets.systemBars.only(
                        WindowInsetsSides.Horizontal + WindowInsetsSides.Top
                    )
                )
        ) {
            // Separate refs inside the top bar let the banner stack directly under the app bar,
            // and the outer bar wraps both heights.
            val (appBar, banner) = createRefs()

            TopAppBar(
                modifier = Modifier.constrainAs(appBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                title = {
                    Text(
                        text = stringResource(R.string.trip_log),
                        style = TextStyle(
                            color = SpeedTrackerTheme.colors.onPrimary,
                            fontSize = 24.sp
                        )
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "back arrow"
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    titleContentColor = SpeedTrackerTheme.colors.onPrimary,
                    navigationIconContentColor = SpeedTrackerTheme.colors.onPrimary
                ),
            )

            // The banner needs both a free user and no reported load failure. For example, a free
            // user whose ad failed gets only the app bar, so the top bar shrinks and the grid,
            // linked to topBar.bottom, moves up.
            if (state.value.isFree() && !isBannerFailedToLoad) {
                BannerAdView(
                    modifier = Modifier.constrainAs(banner) {
                        top.linkTo(appBar.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    context = context,
                    adViewId = AdIds.TRIP_LOG_BANNER,
                    mainViewModel = mainViewModel,
                    onBannerFailedToLoad = onBannerFailedToLoad,
                )
            }
        }

        // Two fixed columns. Only horizontal safe-drawing insets apply here because the top bar
        // already takes the top inset.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .constrainAs(filesList) {
                    top.linkTo(topBar.bottom)
                    // The grid runs to the parent's bottom rather than to statusBanner, so for
                    // free users the 80dp panel, declared later, is drawn over the grid's lower
                    // edge.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(
                        WindowInsetsSides.Horizontal
                    )
                ),
            state = gridState,
            userScrollEnabled = true
        ) {
            // Each trip name is its own key, so names must be unique within tripList, since a lazy
            // grid rejects duplicate keys. Keys also keep item state attached to the right trip
            // when the list reorders.
            items(items = tripList, key = { speedFile -> speedFile }) {
                // Because keys are unique, at most one item matches the view model's unreadTrip
                // and is shown as unread.
                val isUnread = it == tripLogViewModel.unreadTrip.value
                // A long press opens the menu dialog (isMenu = true) for this trip. A tap
                // URL-encodes the name so it fits in one route segment, for example "Trip 1/2"
                // becomes "Trip+1%2F2", then marks the trip read before navigating to
                // "<SpeedFileOverview>/true/<encoded>".
                SpeedFile(
                    name = it,
                    isUnread = isUnread,
                    onTripLongClick = {
                        tripLogViewModel.triggerBottomDialog(
                            TripLogScreenEvent.ShowBottomDialog(
                                selectedTripName = it,
                                isMenu = true
                            )
                        )
                    },
                    onTripClick = {
                        val encodedFileName =
                            URLEncoder.encode(it, UTF_8.toString())
                        tripLogViewModel.markSingleTripAsRead(it)
                        navController.navigate(
                            SpeedTrackerScreen.SpeedFileOverview.name + "/true/$encodedFileName"
                        )
                    }
                )
            }
        }

        // Shown only when there are no trips. The empty grid is still composed underneath.
        if (tripList.isEmpty()) {
            Column(
                modifier = Modifier
                    .constrainAs(emptyState) {
                        top.linkTo(topBar.bottom)
                        bottom.linkTo(statusBanner.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                        // Filling the constrained area on both axes and then adding 100dp padding
                        // centres the two texts within the space between the bars.
                        width = Dimension.fillToConstraints
                    }
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(100.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Headline of the empty state, separated from the hint by 8dp.
                Text(
                    text = stringResource(R.string.no_saved_trips),
                    color = SpeedTrackerTheme.colors.onBackground,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // Smaller hint text in the outline colour.
                Text(
                    text = stringResource(R.string.save_trip),
                    color = SpeedTrackerTheme.colors.outline,
                    fontSize = 12.sp
                )
            }
        }

        // Shown only for free users
        if (state.value.isFree()) {
            // The panel is pinned to the parent's bottom across the full width. The background is
            // applied before the inset padding, so the inset area is painted too.
            Box(
                modifier = Modifier
                    .constrainAs(statusBanner) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)

                        width = Dimension.fillToConstraints
                        // Fixed 80dp height, matching the height modifier below.
                        height = Dimension.value(80.dp)
                    }
                    .background(SpeedTrackerTheme.colors.background)
                    .windowInsetsPadding(
                        WindowInsets.safeDrawing.only(
                            WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal
                        )
                    )
                    .fillMaxWidth()
                    .height(80.dp)
            ) {
                // Gives the panel a full-size constraint scope inside the 80dp box.
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight()
                ) {
                    // The panel receives the same view model and navigation controller as the
                    // grid, so its actions share state and the back stack with this screen.
                    TripLogBottomPanel(
                        tripLogViewModel = tripLogViewModel,
                        navController = navController
                    )
                }
            }
        }
    }
}
