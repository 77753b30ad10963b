/*
 * Has the same capture logic as ConstraintSetCapture, but is private and keeps its scope private.
 * Each call clones the container into a RawConstraintSet and writes it to start and end while
 * either is still null. Otherwise it offers the set to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetCaptureTwo(
    private val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>
) : Function0<Unit> {

    override fun invoke() {
        val constraintSetCapture =
            RawConstraintSet(scope.containerObject.clone())
        // If only one of start or end is set, both are overwritten with the new snapshot.
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSetCapture)
        } else {
            start.value = constraintSetCapture
            end.value = constraintSetCapture
        }
    }
}
