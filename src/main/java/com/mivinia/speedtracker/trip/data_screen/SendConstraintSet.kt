/*
 * Builds the side effect that, after each composition, clones the scope's constraints: the first
 * clone seeds start and end, later ones go to channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

@Composable()
internal inline fun SendConstraintSet(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>
): Function0<Unit> {
    // Remembered per scope and channel, so one lambda instance serves every recomposition while
    // both stay the same.
    return remember(scope, channel) {
        return@remember {
            // The first set becomes both start and end; later sets are sent to the channel.
            val copy = RawConstraintSet(scope.containerObject.clone())
            // Cloning means that later changes to the scope's container leave the sets already
            // stored or sent unchanged.
            if (start.value == null || end.value == null) {
                start.value = copy
                end.value = start.value
            } else {
                // The result of trySend is ignored, so a send the channel refuses is silently
                // dropped.
                channel.trySend(copy)
            }
        }
    }
}
