/*
 * Defines the screen's only UI event, ShowData, which carries a filled screen model to display.
 */
package com.mivinia.speedtracker.route_info_details.presentation.models

import com.mivinia.speedtracker.core.mvi.UiEvent

sealed class RouteInfoDetailsUiEvent : UiEvent {
    data class ShowData(val item: RouteInfoDetailsScreenModel) : RouteInfoDetailsUiEvent()
}
