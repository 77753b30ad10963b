/*
 * Each call snapshots the scope's current constraints as a RawConstraintSet and routes the
 * snapshot either into the start and end states or into the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override operator fun invoke() {
        // The first set seeds start and end; later sets go through the channel.
        val newSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, no set has been recorded yet.
        if (start.value == null || end.value == null) {
            start.value = newSet
            end.value = start.value
        } else {
            // trySend returns without suspending, and its result is not checked.
            channel.trySend(newSet)
        }
    }
}
