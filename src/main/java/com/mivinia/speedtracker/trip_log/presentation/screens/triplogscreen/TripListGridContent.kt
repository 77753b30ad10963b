/*
 * Fills a lazy grid with one trip card per list entry and then adds a 100 dp spacer item at the
 * end. Each card gets the same navigation controller and view model. Nothing at all is added if
 * the list is empty or if the first trip's creation time is null or empty.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel

class TripListGridContent(
    private val tripList: List<RouteDataInfoUiModel>,
    private val navController : NavController,
    private val tripLogViewModel: TripLogViewModel
) : Function1<LazyGridScope, Unit> {

    override fun invoke(gridScope: LazyGridScope) {
        // Only the first entry is checked, so later trips without a creation time are still shown.
        val firstTripData = tripList.firstOrNull()
        firstTripData?.creationTime?.let { date ->
            if (date.isNotEmpty()) {
                gridScope.items(
                    items = tripList,
                    itemContent = { item ->
                        ItemTripLogInfoScreen(
                            routeDataInfo = item,
                            navController = navController,
                            tripLogViewModel = tripLogViewModel
                        )
                    }
                )
                // The spacer is a separate grid item, so with the default span it takes one cell,
                // not a whole row.
                gridScope.item {
                    Spacer(
                        modifier = Modifier.height(100.dp)
                    )
                }
            }
        }
    }

}
