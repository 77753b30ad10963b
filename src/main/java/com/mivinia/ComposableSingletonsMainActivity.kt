/*
 * Holds one shared composable lambda that shows AppNavGraph, driven by an animated navigation
 * controller remembered across recompositions.
 */
package com.mivinia

import androidx.compose.runtime.Composable
import com.mivinia.speedtracker.screens.navigation.app.AppNavGraph
import com.google.accompanist.navigation.animation.rememberAnimatedNavController

internal object ComposableSingletonsMainActivity {

    val `lambda-1`: @Composable () -> Unit = {

        AppNavGraph(navController = rememberAnimatedNavController())

    }




}
