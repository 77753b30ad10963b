/*
 * Sealed marker type for splash side effects; implementations must share this module and package.
 */
package com.mivinia.speedtracker.screens.splash

sealed interface SplashSideEffect
