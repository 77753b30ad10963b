/*
 * Splash screen state; isInitialised starts false and becomes true once startup finishes.
 */
package com.mivinia.speedtracker.screens.splash

data class SplashUiState(
    val isInitialised: Boolean = false
)
