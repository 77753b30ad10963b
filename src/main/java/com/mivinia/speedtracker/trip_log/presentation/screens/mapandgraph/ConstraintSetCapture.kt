/*
 * Takes a raw constraint set from the scope's container object each time it is invoked. While
 * either the start or the end state is still null, the set fills both states. After that, each new
 * set goes into the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            // Both states hold the same set object until a later set arrives through the channel.
            end.value = start.value
        } else {
            // trySend never suspends, and its result is ignored.
            channel.trySend(set)
        }
    }
}
