/*
 * Snapshots the layout scope's container constraints into a RawConstraintSet on each call. While
 * start or end is still null, both get the snapshot; once both hold one, each new snapshot goes to
 * the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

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
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        when {
            // The trySend result is ignored, so a snapshot the channel refuses is simply lost.
            start.value != null && end.value != null -> channel.trySend(element = constraintSet)
            else -> {
                start.value = constraintSet
                end.value = start.value
            }
        }
    }
}
