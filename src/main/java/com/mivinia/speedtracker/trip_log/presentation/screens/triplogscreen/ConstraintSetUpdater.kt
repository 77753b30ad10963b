/*
 * Snapshots the layout scope's current constraints as a RawConstraintSet. It either seeds the
 * start and end states or sends the snapshot through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Seeds both states on first run; afterwards posts updated sets to the channel.
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot take the set, this update is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            // Both states then hold the same set, so start equals end until a later set arrives.
            end.value = start.value
        }
    }
}
