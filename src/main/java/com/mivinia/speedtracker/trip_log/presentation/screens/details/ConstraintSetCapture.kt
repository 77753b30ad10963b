/*
 * Takes a snapshot of the layout's current constraints on each call. The first snapshot fills both
 * the start and end states, and every later snapshot goes to the channel. The suppression lets
 * this file use members the compiler would otherwise report as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraints = RawConstraintSet(scope.containerObject.clone())

        // First capture initializes both states; later ones are sent for animation
        if (start.value == null || end.value == null) {
            start.value = constraints
            end.value = start.value
            return
        }

        // trySend never suspends, and a snapshot the channel cannot accept is dropped.
        channel.trySend(constraints)
    }
}
