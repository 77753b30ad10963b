/*
 * Snapshots the scope's current constraints as a RawConstraintSet each time it is invoked; the
 * first snapshot seeds both start and end, and every later one goes to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture6(
    val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
): () -> Unit{
    override fun invoke() {
        // The container is cloned before wrapping, so the snapshot is a separate object from the
        // scope's live container.
        val newSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both get the same set; otherwise trySend does not suspend, and
        // a set it cannot deliver is dropped.
        if(start.value == null || end.value == null) {
            start.value = newSet
            end.value = start.value
        }
        else channel.trySend(newSet)
    }
}
