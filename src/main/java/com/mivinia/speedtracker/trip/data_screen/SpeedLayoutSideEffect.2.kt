/*
 * Publishes a copy of the speed layout's constraints after each composition of that layout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class SpeedLayoutSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // The clone keeps the published set apart from the container object, which is reset and
        // refilled on the next pass.
        val set = RawConstraintSet(scope.containerObject.clone())
        when {
            // Both states receive this one set while either is null; later sets go through
            // trySend, which returns at once, and a refused set is dropped.
            start.value == null || end.value == null -> {
                start.value = set
                end.value = start.value
            }
            else -> channel.trySend(set)
        }
    }
}
