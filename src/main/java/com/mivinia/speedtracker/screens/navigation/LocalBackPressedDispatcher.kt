package com.mivinia.speedtracker.screens.navigation

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The hosting activity's back dispatcher, provided by MainActivity around the navigation graph.
 */
val localBackPressedDispatcher = staticCompositionLocalOf<OnBackPressedDispatcher?> { null }
