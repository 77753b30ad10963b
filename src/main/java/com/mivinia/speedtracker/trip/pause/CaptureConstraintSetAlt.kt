/*
 * Captures the constraint state that a ConstraintLayoutScope has built, for use as a side effect
 * after composition. The first capture, while start or end is still unset, seeds both with the
 * same set; later captures go to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CaptureConstraintSetAlt(
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val newValue = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = newValue
            end.value = start.value
        } else {
            // trySend does not suspend, so this works from a non-suspending callback.
            channel.trySend(newValue)
        }
    }
}
