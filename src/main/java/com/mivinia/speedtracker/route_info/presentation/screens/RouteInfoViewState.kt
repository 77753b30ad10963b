/*
 * Holds what the route info screen renders: a loading flag and the list of rows.
 */
package com.mivinia.speedtracker.route_info.presentation.screens

import com.mivinia.speedtracker.core.mvi.UiState
import com.mivinia.speedtracker.route_info.presentation.models.RouteInfoScreenModel

data class RouteInfoViewState(
    val isLoading: Boolean,
    val data: List<RouteInfoScreenModel>
) : UiState {
    companion object {
        /**
         * Starts with loading on and no rows, so the screen shows loading until a ShowData event
         * arrives.
         */
        fun initial(): RouteInfoViewState {
            return RouteInfoViewState(isLoading = true, data = emptyList())
        }
    }
}
