/*
 * Holds one composable lambda, created once as a property, that renders ItemTripDataScreen with a
 * fixed sample RouteInfoScreenModel and a click handler that does nothing.
 */
package com.mivinia.speedtracker.route_info.presentation.screens

import androidx.compose.runtime.Composable
import com.mivinia.speedtracker.route_info.presentation.models.RouteInfoScreenModel

internal object ComposableSingletons {
    val `lambda-1966246508`: @Composable () -> Unit = @Composable {
        ItemTripDataScreen(
            routeInfoModel = RouteInfoScreenModel(
                1,
                "apr.25,2022 03:45:18 PM",
                "0,4km",
                "00h00m09s"
            ),
            itemClick = {}
        )
    }
}
