/*
 * Handles the upgrade button click. It first reports the click through the trip log view model,
 * then navigates to the paywall route, passing the trip log purchase flow.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.navigation.NavController
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel

class UpgradeButtonClick(
    private val tripLogViewModel: TripLogViewModel,
    private val navController: NavController
) : Function0<Unit> {

    override fun invoke() {
        tripLogViewModel.sendUpgradeButtonClickEvent()
        navController.navigate(Routes.PayWall(PurchaseFlow.TRIP_LOG))
    }

}
