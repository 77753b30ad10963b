/*
 * Renders a list of trip entries, each with a date, distance and duration, and opens a details
 * destination when one is tapped. The public RouteInfoScreen gets a RouteInfoViewModel through
 * Koin, collects its state and hands each snapshot to a private overload of the same name that
 * holds only layout logic. That split lets the preview build the layout from a hand-made
 * RouteInfoViewState without a view model or injection.
 */
package com.mivinia.speedtracker.route_info.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.core.os.bundleOf
import com.mivinia.speedtracker.core.extensions.navigate
import com.mivinia.speedtracker.route_info.presentation.models.RouteInfoScreenModel
import com.mivinia.speedtracker.route_info.presentation.viewmodel.RouteInfoViewModel
import com.mivinia.speedtracker.screens.navigation.app.AppRoutes
import org.koin.androidx.compose.getViewModel

@Composable
fun RouteInfoScreen(
    modifier: Modifier,
    navController: NavHostController,
    model: RouteInfoViewModel = getViewModel()
) {
    // Until the flow emits, RouteInfoViewState.initial() is drawn, so the first composition has a
    // state to show; each later emission recomposes the screen with the new value.
    val state by model.state.collectAsState(RouteInfoViewState.initial())

    RouteInfoScreen(
        modifier = modifier,
        navController = navController,
        state = state
    )
}

/**
 * What this draws depends only on the state passed in; the navController is used just for taps.
 */
@Composable
private fun RouteInfoScreen(
    modifier: Modifier,
    navController: NavHostController,
    state: RouteInfoViewState,
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // While loading, only the spinner is shown, and any data already in the state is not
        // drawn.
        if (state.isLoading) {
            CircularProgressIndicator()
        } else {
            // When loading has finished and the list is empty, the Column stays blank, with no
            // message.
            if (state.data.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                ) {
                    // items(count) makes one lazy slot per index, so entries are read by position,
                    // for example indexes 0 through 4 for five entries. The click lambda gets an
                    // id from ItemTripDataScreen and passes it to the details route in a bundle
                    // under the ROUTE_INFO_ID key.
                    items(state.data.size) { it ->
                        ItemTripDataScreen(data = state.data[it]) { id ->
                            navController.navigate(
                                AppRoutes.MainAppRoutesInfoDetails.route,
                                bundleOf("ROUTE_INFO_ID" to id)
                            )
                        }
                        // The spacer follows every item, the last one included, so the list ends
                        // with 8dp of space plus the 16dp content padding.
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }

    }
}

/**
 * Calls the private overload with five entries that differ only in id, so the layout renders
 * without a view model.
 */
@Preview(showBackground = true)
@Composable
private fun TripDataScreenPreview() {
    RouteInfoScreen(
        modifier = Modifier.fillMaxSize(),
        navController = rememberNavController(),
        state = RouteInfoViewState(
            isLoading = false,
            data = listOf(
                RouteInfoScreenModel(
                    id = 1,
                    date = "apr.25,2022 03:45:18 PM",
                    distance = "0,4km",
                    duration = "00h00m09s"
                ),
                RouteInfoScreenModel(
                    id = 2,
                    date = "apr.25,2022 03:45:18 PM",
                    distance = "0,4km",
                    duration = "00h00m09s"
                ),
                RouteInfoScreenModel(
                    id = 3,
                    date = "apr.25,2022 03:45:18 PM",
                    distance = "0,4km",
                    duration = "00h00m09s"
                ),
                RouteInfoScreenModel(
                    id = 4,
                    date = "apr.25,2022 03:45:18 PM",
                    distance = "0,4km",
                    duration = "00h00m09s"
                ),
                RouteInfoScreenModel(
                    id = 5,
                    date = "apr.25,2022 03:45:18 PM",
                    distance = "0,4km",
                    duration = "00h00m09s"
                ),
            ),
        )
    )
}
