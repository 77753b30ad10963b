/*
 * Renders one grid cell. It takes the item at the given index and shows it through
 * ItemTripLogInfoScreen, passing on the nav controller and view model.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel

class ItemContent(
    private val items: List<Any?>,
    private val navController: NavController,
    private val tripLogViewModel: TripLogViewModel
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The cast throws if this index holds a value that is not a RouteDataInfoUiModel.
        val item = items[index] as RouteDataInfoUiModel
        ItemTripLogInfoScreen(
            item,
            navController,
            tripLogViewModel,
        )

    }
}
