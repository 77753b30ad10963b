/*
 * Navigates the given controller to the statistics route when invoked, serving as a plain () ->
 * Unit callback.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.navigation.NavController
import com.mivinia.speedtracker.screens.navigation.app.Routes

internal class NavigateToStatisticsAction(
    private val navController: NavController,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(route = Routes.Statistics)
    }
}
