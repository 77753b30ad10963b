/*
 * Copies the scope's current constraint state into a RawConstraintSet once composition is applied.
 * The first copy goes into both start and end. Each later copy is offered to the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.Channel

internal class TripDataPortraitTravelSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // The clone keeps the captured set separate from the scope's container object, which later
        // runs change.
        val set: RawConstraintSet = scope.containerObject.run {
            RawConstraintSet(this.clone())
        }
        // Once both sets are known, further sets are handed to the channel.
        if (start.value != null && end.value != null) {
            channel.trySend(element = set)
            return
        }
        start.value = set
        end.value = start.value
    }
}
