/*
 * Holds everything the trip log screen shows: the map/graph sub-state, the per-route info rows,
 * and the trip summary values, all pre-formatted as strings.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel

data class TripLogViewState(
    val mapGraphUiState: MapGraphUiState = MapGraphUiState(),

    val routeInfoList: List<RouteDataInfoUiModel>,

    val tripName: String,
    val timeSummary: String,
    val distance: String,
    val travelTime: String,
    val stoppedTime: String,
    val avgSpeed: String,
    val maxSpeed: String,
    val avgAltitude: String,
    val maxAltitude: String,
    val tripCount: String,

    val isFree: Boolean = false,
) {
    companion object {
        /**
         * Seeds routeInfoList with one placeholder row (id 0 and empty texts) instead of an empty
         * list, so the list already has one entry before any trip is loaded.
         */
        fun initial(): TripLogViewState = TripLogViewState(
            mapGraphUiState = MapGraphUiState(),

            routeInfoList = mutableListOf(RouteDataInfoUiModel(0L, "", "", "", "", "", "", "", "", "", "")),

            tripName = "",
            timeSummary = "",
            distance = "",
            travelTime = "",
            stoppedTime = "",
            avgSpeed = "",
            maxSpeed = "",
            avgAltitude = "",
            maxAltitude = "",
            tripCount = "",
            // Free until the purchase state says otherwise, so no one counts as paid by default.
            isFree = true,
        )
    }
}
