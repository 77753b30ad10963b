/*
 * Captures the constraint set left in the scope after a composition pass. It takes a cloned copy
 * that later resets of the scope cannot alter, then either seeds start and end or passes the copy
 * on through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlin.Unit
import kotlin.jvm.functions.Function0

import kotlinx.coroutines.channels.Channel

internal class StatisticsThirdSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {

    override fun invoke() {
        val cloned = RawConstraintSet(scope.containerObject.clone())
        // The first pass stores the set as both start and end; later passes send it to the channel.
        if(start.value != null && end.value != null) {
            channel.trySend(cloned)
        } else {
            // Example: on the first pass start is null, so clone A becomes both start and end; on
            // the second pass clone B goes to the channel. If only one of the two is null, both
            // are overwritten.
            start.value = cloned
            end.value = start.value
        }
    }
}
