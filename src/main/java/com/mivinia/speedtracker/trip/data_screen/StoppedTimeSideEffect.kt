/*
 * Publishes the constraints built during a composition. It wraps a clone of the scope's container
 * object in a RawConstraintSet, then stores it as the first start/end pair or, once both exist,
 * sends it on the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

@SuppressLint("RestrictedApi")
internal class StoppedTimeSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        val newSet = RawConstraintSet(scope.containerObject.clone())
        // The first set becomes both start and end; later sets go to the channel
        if (start.value != null && end.value != null) {
            // trySend never suspends, and its result is not checked.
            channel.trySend(newSet)
        } else {
            start.value = newSet
            // If either state was null, both are overwritten, and end refers to the same instance
            // as start.
            end.value = start.value
        }
    }
}
