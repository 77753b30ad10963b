/*
 * Zero-argument callback that pops the top destination off the given NavController's back stack.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.navigation.NavController

class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
