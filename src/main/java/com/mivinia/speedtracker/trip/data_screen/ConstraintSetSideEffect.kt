/*
 * Captures the constraints built in a ConstraintLayoutScope after composition. The first capture,
 * while either start or end is still null, seeds both with the same set; every later capture is
 * offered to the channel for its collector.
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
internal class ConstraintSetSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) :
    () -> Unit {
    override fun invoke() {
        // A clone, so the stored set does not follow later resets of the scope's container.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot take the set, the result is ignored
            // and the set is dropped.
            channel.trySend(rawConstraintSet)
        }
    }
}
