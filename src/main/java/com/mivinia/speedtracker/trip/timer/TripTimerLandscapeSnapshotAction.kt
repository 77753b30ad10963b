/*
 * Makes the side-effect callback that clones the scope's container object into a RawConstraintSet
 * after composition, so later resets of the scope do not change the snapshot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.timer

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first snapshot becomes both start and end; later snapshots are passed on through the channel
internal fun TripTimerLandscapeSnapshotAction(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
): () -> Unit = {
    val constraintSet = RawConstraintSet(scope.containerObject.clone())
    if (start.value != null && end.value != null) {
        // trySend does not suspend, and if the channel cannot take the set right now, this
        // snapshot is dropped.
        channel.trySend(constraintSet)
    } else {
        start.value = constraintSet
        end.value = start.value
    }
}
