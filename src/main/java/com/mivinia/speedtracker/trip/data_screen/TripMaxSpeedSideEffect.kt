/*
 * Takes a snapshot of a ConstraintLayout scope after each composition. The first snapshot fills
 * the shared start and end states, and later ones are pushed into the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class TripMaxSpeedSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // Once both sets exist, later constraint sets are sent to the channel; otherwise both are seeded.
        if (start.value != null && end.value != null) {
            // Sending never suspends here; if the channel is full or closed, the snapshot is lost.
            channel.trySend(set)
        } else {
            start.value = set
            // Start and end now share one instance, and a single null between them causes both to
            // be filled again.
            end.value = start.value
        }
    }
}
