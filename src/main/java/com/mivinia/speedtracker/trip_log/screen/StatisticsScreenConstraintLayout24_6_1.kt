/*
 * Snapshots the scope's constraints after composition. The first call seeds start and end with the
 * same snapshot. Every later call offers a new snapshot to the channel without suspending, and
 * start and end stay at their first value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet


import kotlinx.coroutines.channels.Channel

internal class StatisticsScreenConstraintLayout24_6_1(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // The clone keeps the snapshot separate from the scope, which is reset on the next
        // composition.
        val scope = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(scope)
            return
        }
        start.value = scope
        end.value = start.value
    }
}
