/*
 * Turns the scope's current `containerObject` into a `RawConstraintSet` and publishes it. If
 * either state is still null, the snapshot seeds both `start` and `end`. Every later snapshot is
 * offered to the channel for a consumer elsewhere.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetApplier(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val rawConstraintSet =
            RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states, later ones are sent through the channel.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // `trySend` never suspends; if the channel cannot accept the value, this snapshot is
            // dropped.
            channel.trySend(rawConstraintSet)
        }
    }
}
