@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Action that will clone the container object, then either store it in both [start] and [end] if one of them is
 * still unset, or send it into the [channel].
 */
internal class ApplyConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Each call wraps a new clone of the container object.
        val cloned = RawConstraintSet(scope.containerObject.clone())
        // Both must be set before sets go to the channel; trySend never suspends, and a failed
        // send is not retried.
        if (start.value != null && end.value != null) {
            // both states are set, so pass the new constraint set on through the channel
            channel.trySend(cloned)
        } else {
            // First call, or either state unset: start and end get the same set, so the first pass
            // has no difference to animate.
            start.value = cloned
            end.value = start.value
        }
    }
}
