/*
 * Snapshots a ConstraintLayout scope's constraints on each call: it seeds the start and end states
 * once, then passes later snapshots through the channel. The suppression gives access to library
 * members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.timer

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // The clone keeps this snapshot apart from later edits to the scope.
        val constraints = RawConstraintSet(scope.containerObject.clone())

        // First pass seeds both states; later changes are sent to the channel
        if (start.value == null || end.value == null) {
            start.value = constraints
            end.value = start.value
        } else {
            channel.trySend(constraints)
        }
    }
}
