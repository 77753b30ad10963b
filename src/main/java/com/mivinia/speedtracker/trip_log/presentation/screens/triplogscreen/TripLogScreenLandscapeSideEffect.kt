/*
 * Post-composition callback that snapshots the scope's constraint container. On the first run, or
 * while either state is still null, the snapshot becomes both start and end. Once both are set,
 * every later snapshot is sent through the channel instead and the states stay unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TripLogScreenLandscapeSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // clone() copies the container so the snapshot is unaffected when the scope is reset and
        // rebuilt on the next composition.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both sets are known, later changes are sent through the channel
        if (start.value != null && end.value != null) {
            // trySend does not suspend; its result is ignored, so a snapshot the channel cannot
            // accept is dropped.
            channel.trySend(rawConstraintSet)
            return
        }
        start.value = rawConstraintSet
        // end receives the same instance as start, so both describe one layout until later updates
        // arrive.
        end.value = start.value
    }
}
