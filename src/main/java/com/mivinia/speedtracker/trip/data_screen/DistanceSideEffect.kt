/*
 * After composition, wraps the scope's container object in a RawConstraintSet and publishes it.
 * The first set fills both start and end; once both are set, every later set goes to the channel
 * instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class DistanceSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
): Function0<Unit> {
    @SuppressLint("RestrictedApi")
    override fun invoke() {
        val set = scope.containerObject
        val myConstraintSet = RawConstraintSet(set.clone())

        // The first set initializes both states; later sets are sent through the channel.
        if (start.value == null || end.value == null) {
            start.value = myConstraintSet
            // end receives the same instance as start, so the layout begins with identical start
            // and end sets.
            end.value = start.value
        } else {
            channel.trySend(myConstraintSet)
        }
    }
}
