/*
 * Immutable splash screen state holding the Pro flag; initial() starts with Pro off.
 */
package com.mivinia.speedtracker.screens.splash

data class SplashViewState(
    val isPro: Boolean,
) {
    companion object {
        fun initial() = SplashViewState(
            isPro = false,
        )
    }
}
