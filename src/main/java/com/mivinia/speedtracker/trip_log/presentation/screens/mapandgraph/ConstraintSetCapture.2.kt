@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures a copy of the current constraint set when invoked.
 * The first capture initialises both the start and the end constraint set;
 * every later capture is sent to the channel instead.
 */
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        // Each capture wraps its own clone of the container object, so the stored and sent sets
        // come from separate clone calls.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())

        // If either side is still null, both are set to one shared instance and nothing is sent.
        if(start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel is full or closed, this set is dropped.
            channel.trySend(constraintSet)
        }
    }
}
