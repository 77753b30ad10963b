/*
 * Pops the current destination off the controller's back stack when invoked.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.navigation.NavController

class PopBackStackAction(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
