package com.mivinia.speedtracker.core.extensions

import android.os.Bundle
import androidx.navigation.NavController

/**
 * Navigates to the destination registered under a string route, handing it a Bundle of arguments.
 */
fun NavController.navigate(route: String, args: Bundle) {
    navigate(graph.findNode(route)!!.id, args)
}
