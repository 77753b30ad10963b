/*
 * Snapshots the constraints a content composable has just declared and routes the copy either into
 * the shared start and end states or onto the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ResetConstraintSideEffect(
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>
) : () -> Unit {
    // The first snapshot seeds both states; later ones are pushed through the channel
    override fun invoke() {
        // Cloning keeps later changes to the scope's container out of the stored set.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, both are set to the same snapshot.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // trySend never suspends, and its result is ignored.
            channel.trySend(constraintSet)
        }
    }
}
