/*
 * Navigates to the Statistics route when invoked, which pushes that route onto the controller's
 * back stack.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.navigation.NavController
import com.mivinia.speedtracker.screens.navigation.app.Routes

class OpenStatisticsAction(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(Routes.Statistics)
    }
}
