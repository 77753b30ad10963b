/*
 * Captures the constraint layout scope's current container as a RawConstraintSet after
 * composition. The first capture fills both start and end, and later captures go out on the
 * channel without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val currentSet = RawConstraintSet(scope.containerObject.clone())
        // The first set seeds both states; later ones are sent on the channel.
        if (start.value != null && end.value != null) {
            // trySend does not suspend and its result is ignored, so a set is dropped when the
            // channel cannot take it.
            channel.trySend(currentSet)
        } else {
            start.value = currentSet
            // Both states then refer to the same set object.
            end.value = start.value
        }
    }
}
