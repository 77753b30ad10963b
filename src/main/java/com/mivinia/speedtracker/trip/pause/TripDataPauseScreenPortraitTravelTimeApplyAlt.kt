/*
 * Captures the constraints recorded in the scope as a RawConstraintSet. The first capture seeds
 * the shared start and end states, and later captures go to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class TripDataPauseScreenPortraitTravelTimeApplyAlt(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<Any?>
): Function0<Unit> {

    override fun invoke() {
        // Snapshot of the constraints collected in the scope
        val set = RawConstraintSet(scope.containerObject.clone())

        // Update or Set
        if (start.value != null && end.value != null) {
            channel.trySend(element = set)
        } else {
            start.value = set
            // Giving end the same instance as start makes both non-null, so every later call takes
            // the channel branch.
            end.value = start.value
        }
    }
}
