/*
 * Defines the events the route info reducer takes: ShowData carries the rows to display, and
 * OnItemClicked carries no data.
 */
package com.mivinia.speedtracker.route_info.presentation.screens

import com.mivinia.speedtracker.core.mvi.UiEvent
import com.mivinia.speedtracker.route_info.presentation.models.RouteInfoScreenModel

sealed class RouteInfoUiEvent : UiEvent {
    data class ShowData(val items: List<RouteInfoScreenModel>) : RouteInfoUiEvent()
    object OnItemClicked: RouteInfoUiEvent()
}
