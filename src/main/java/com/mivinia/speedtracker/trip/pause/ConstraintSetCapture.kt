/*
 * Snapshots the scope's container object as a RawConstraintSet each time it is invoked. The first
 * snapshot fills both start and end. After both hold a set, each later snapshot is sent to the
 * channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>
) : Function0<Unit> {

    override fun invoke() {
        // The clone keeps this snapshot apart from later edits the scope makes to its container.
        val constraintSetCapture =
            RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend. If the channel cannot take the value, this snapshot is
            // dropped.
            channel.trySend(constraintSetCapture)
        } else {
            start.value = constraintSetCapture
            end.value = constraintSetCapture
        }
    }
}
