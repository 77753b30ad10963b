/*
 * Snapshots the scope's current constraints as a RawConstraintSet and routes it. The first
 * snapshot seeds both the start and end states, and each later snapshot is sent to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class TripDataPauseScreenLandscapeSetConstraints(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // Wraps a clone of the container object rather than the object the scope keeps editing.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())

        // The first set becomes both start and end; later sets are queued on the channel.
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so this runs from a plain callback outside any coroutine.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            end.value = start.value
        }
    }
}
