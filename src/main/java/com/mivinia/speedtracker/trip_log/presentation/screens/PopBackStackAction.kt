/*
 * Pops the navigation back stack when invoked, usable as a () -> Unit callback.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.navigation.NavController

// Actions
internal class PopBackStackAction(
    private val navController: NavController,
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }
}
