/*
 * Invoked as a side effect, it clones a ConstraintLayoutScope's container into a RawConstraintSet
 * and routes it to either the shared start/end states or the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

// The first capture fills both start and end; later captures are sent to the channel.
internal class TripLogCaptureConstraints(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        // The clone keeps the snapshot from changing when the scope is reset on the next
        // composition.
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend; if the channel cannot accept the set, the result is
            // ignored and this snapshot is lost.
            channel.trySend(set)
        } else {
            start.value = set
            // end holds the same instance as start.
            end.value = start.value
        }
    }
}
