package com.mivinia.speedtracker.utils

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

/**
 * Holds the hosting activity in the given orientation while the caller is composed, and restores
 * the orientation it had before when the caller leaves.
 */
@Composable
fun LockScreenOrientation(orientation: Int) {
    val activity = LocalActivity.current ?: return
    DisposableEffect(orientation) {
        val previousOrientation = activity.requestedOrientation
        activity.requestedOrientation = orientation
        onDispose { activity.requestedOrientation = previousOrientation }
    }
}
