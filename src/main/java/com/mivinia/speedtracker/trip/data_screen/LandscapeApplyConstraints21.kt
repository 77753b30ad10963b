/*
 * Returns a callback that clones the scope's current constraints into a separate RawConstraintSet.
 * If start or end is still null, both are seeded with that same set; otherwise the set is offered
 * to the channel with trySend, which does not suspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal fun LandscapeApplyConstraints21(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
): () -> Unit = {
    val set = RawConstraintSet(scope.containerObject.clone())
    val s = start.value
    val e = end.value
    if (s != null && e != null) channel.trySend(set)
    else {
        start.value = set
        end.value = set
    }
}
