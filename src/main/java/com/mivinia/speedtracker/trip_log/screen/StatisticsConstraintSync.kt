/*
 * Snapshots the constraint layout scope's container into a RawConstraintSet on each invocation.
 * While start or end is still null, both are seeded with that snapshot, and end receives the same
 * instance as start. Once both hold a set, each later snapshot is offered to the channel through
 * trySend, which does not suspend and drops the set if the channel cannot accept it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class StatisticsConstraintSync(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val clone = RawConstraintSet(scope.containerObject.clone())
        // Once both states are seeded, later constraint sets go through the channel
        if (start.value != null && end.value != null) {
            channel.trySend(clone)
        } else {
            start.value = clone
            end.value = start.value
        }
    }
}
