/*
 * Snapshots the scope's constraint container and routes the snapshot. While either start or end is
 * still null, the snapshot becomes both of them; otherwise it is offered to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

// The first constraint set fills start and end; later ones are sent to the channel.
internal fun TripDataLandscapeFullySync16(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>
) {
    // Cloning makes the snapshot independent of later changes to the scope's container.
    val newConstraintSet = RawConstraintSet(scope.containerObject.clone())

    if (start.value == null || end.value == null) {
        start.value = newConstraintSet
        end.value = start.value
    } else {
        // trySend does not suspend, so this can run inside a SideEffect.
        channel.trySend(newConstraintSet)
    }
}
