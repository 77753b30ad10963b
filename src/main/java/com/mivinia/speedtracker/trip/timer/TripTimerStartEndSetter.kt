/*
 * Each time it is invoked, snapshots the scope's current container constraints into a
 * RawConstraintSet and then either seeds the start and end states or sends the snapshot on
 * channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.timer

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class TripTimerStartEndSetter(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
    override fun invoke() {
        val startSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = startSet
            // End gets the same instance as start, so both states begin equal.
            end.value = start.value
        } else {
            // This returns at once instead of suspending, and if the channel has no room the
            // snapshot is dropped.
            channel.trySend(startSet) // non-blocking
        }
    }
}
