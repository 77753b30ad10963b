package com.mivinia.speedtracker.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import android.os.PowerManager.WakeLock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

private const val WAKE_LOCKE_TAG = "DoNotDimScreen"

/**
 * One shared, reference-counted lock. Each start acquires it once more, and each remove releases it once.
 */
private var wl: WakeLock? = null

// Keeps the screen on at full brightness until removeWakeLock() is called
@Suppress("DEPRECATION")
@SuppressLint("WakelockTimeout", "InvalidWakeLockTag")
fun startWakeLock(context: Context) {
    if (wl == null) {
        wl = ContextCompat.getSystemService(context, PowerManager::class.java)
            ?.newWakeLock(PowerManager.FULL_WAKE_LOCK, WAKE_LOCKE_TAG)
    }
    // No timeout, so it stays held until released. If the service is unavailable, wl stays null
    // and remove does nothing.
    wl?.acquire()
}

fun removeWakeLock() {
    wl?.release()
    if (wl?.isHeld != true) wl = null
}

@Composable
fun KeepScreenOn() {
    val context = LocalContext.current
    // Constant key: acquired once on entering composition, released on leaving.
    DisposableEffect(true) {
        startWakeLock(context)
        onDispose {
            removeWakeLock()
        }
    }
}
