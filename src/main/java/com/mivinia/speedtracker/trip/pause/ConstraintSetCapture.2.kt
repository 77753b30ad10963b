/*
 * Snapshots a ConstraintLayoutScope's container into a RawConstraintSet each time it is invoked.
 * The snapshot goes to the shared start and end states, or else is offered to the channel with
 * trySend, which never suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>) : () -> Unit
{
    override fun invoke() {
        // Cloning gives each snapshot its own container object instead of the scope's live one.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states; later snapshots are sent through the channel
        if(start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        }
        else
            channel.trySend(rawConstraintSet)
    }
}
