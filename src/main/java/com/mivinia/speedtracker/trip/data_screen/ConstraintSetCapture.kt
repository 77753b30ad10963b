/*
 * Turns the scope's constraint container into a RawConstraintSet each time it runs, as the
 * SideEffect callback from ConstraintLayoutContent.
 */
package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

// The first captured set initializes both states; later sets are sent to the channel.
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val set = scope.containerObject
            .clone()
            .let(::RawConstraintSet)
        // If only one state is null, both are still overwritten, and end then holds the same set
        // object as start.
        if (start.value != null && end.value != null) {
            // trySend never suspends, so a full or closed channel drops this set and the result is
            // ignored.
            channel.trySend(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
