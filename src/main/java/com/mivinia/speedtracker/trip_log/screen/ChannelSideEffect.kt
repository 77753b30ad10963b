/*
 * Runs after a composition to snapshot a scope's constraints: the first snapshot fills both start
 * and end, and every later one is offered to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ChannelSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both sets are known, later constraint sets go through the channel
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
            return
        }
        // End copies start, so after the first call both are non-null, and later snapshots take
        // the channel path unless one is cleared.
        start.value = constraintSet
        end.value = start.value
    }
}
