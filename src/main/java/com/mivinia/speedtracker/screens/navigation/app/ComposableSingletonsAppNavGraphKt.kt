/*
 * Holds two composable lambdas typed as Navigation Compose destination content, with an
 * AnimatedVisibilityScope receiver and the NavBackStackEntry as argument. As properties of a
 * singleton object, each lambda is built once and the same instance is reused. Neither reads the
 * back stack entry.
 */
package com.mivinia.speedtracker.screens.navigation.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.mivinia.speedtracker.screens.settings.SettingsScreen

internal object ComposableSingletonsAppNavGraphKt {
  // Settings destination content, full size with a top inset
  val settingsDestination: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    SettingsScreen(Modifier.fillMaxSize().padding(top = 16.dp))
  }

  // Destination with no content
  val emptyDestination: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
  }
}
