/*
 * Handles an upgrade button click: it reports the click through the trip log view model, then
 * opens the paywall route tagged with the trip log purchase flow.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.navigation.NavController

import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel

internal class UpgradeButtonClick(
    private val tripLogViewModel: TripLogViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Sends the click event before navigating, so it is emitted while this screen is still
        // current.
        tripLogViewModel.sendUpgradeButtonClickEvent()
        navController.navigate(
            Routes.PayWall(PurchaseFlow.TRIP_LOG)
        )
    }
}
