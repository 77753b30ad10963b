/*
 * Sends system back presses to a composable's lambda while it stays in composition. One
 * remembered, always-enabled callback forwards to the latest lambda. It is added to the dispatcher
 * on entry and removed when the composable leaves or the dispatcher changes.
 */
package com.mivinia.speedtracker.core

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun BackPressHandler(
    dispatcher: OnBackPressedDispatcher? =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher,
    onBackPressed: () -> Unit
) {
    // Keeps the remembered callback pointing at the latest lambda
    val currentOnBackPressed by rememberUpdatedState(onBackPressed)

    val backCallback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                currentOnBackPressed()
            }
        }
    }

    DisposableEffect(dispatcher, backCallback) {
        // With no dispatcher owner in scope the callback is never added, so this handler never
        // sees back presses.
        dispatcher?.addCallback(backCallback)

        onDispose {
            backCallback.remove()
        }
    }
}
