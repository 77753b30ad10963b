/*
 * Holds a route's figures as ready-to-display strings, not as numbers.
 */
package com.mivinia.speedtracker.route_info_details.presentation.models

data class RouteInfoDetailsScreenModel(
    val distance: String,
    val elapsedTime: String,
    val travelTime: String,
    val stoppedTime: String,
    val averageSpeed: String,
    val maxSpeed: String
) {
    companion object {
        /**
         * Every field is the text "0". RouteInfoDetailsViewState.initial uses this as placeholder
         * data until real figures arrive.
         */
        fun initial() = RouteInfoDetailsScreenModel(
            distance = "0",
            elapsedTime = "0",
            travelTime = "0",
            stoppedTime = "0",
            averageSpeed = "0",
            maxSpeed = "0",
        )
    }
}
