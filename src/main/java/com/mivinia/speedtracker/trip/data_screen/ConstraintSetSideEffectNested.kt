/*
 * Takes a snapshot of a ConstraintLayoutScope's current constraints when invoked after
 * composition. While start or end is still null, that snapshot becomes both of them; once both are
 * set, each new snapshot goes to the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Save the [RawConstraintSet] if in initial state or try and send it to the [channel].
 *
 */
internal class ConstraintSetSideEffectNested(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) :
    () -> Unit {
    override fun invoke() {
        // Cloning keeps the snapshot independent of later changes to the scope's live container.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // A non-suspending send; a failed send, such as on a full or closed channel, is
            // ignored and this snapshot is lost.
            channel.trySend(rawConstraintSet)
        }
    }
}
