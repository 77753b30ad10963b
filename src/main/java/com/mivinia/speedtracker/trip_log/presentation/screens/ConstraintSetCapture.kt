/*
 * Snapshots the scope's current container as a RawConstraintSet and routes it. The first snapshot
 * seeds both start and end, and later ones are sent to the channel. Internal library types are
 * reached through the suppressed warnings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        val currentConstraints = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, both are set to the same snapshot, so start and end begin
        // identical.
        if (start.value == null || end.value == null) {
            start.value = currentConstraints
            end.value = start.value
        } else {
            // trySend does not suspend, and its result is not checked here.
            channel.trySend(currentConstraints)
        }
    }
}
