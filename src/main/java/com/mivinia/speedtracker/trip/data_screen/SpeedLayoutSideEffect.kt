@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Turns the scope's current constraints into a RawConstraintSet after each composition. The first
 * run, or any run where start or end is null, stores the same set in both; after that, every new
 * set is sent to the channel.
 */
internal class SpeedLayoutSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override operator fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())

        if (start.value != null && end.value != null) {
            // trySend returns without suspending, which is required because this code runs outside
            // any coroutine.
            channel.trySend(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
