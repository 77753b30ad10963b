/*
 * Copies the constraints of a ConstraintLayoutScope into a RawConstraintSet after composition is
 * applied. The first copy seeds the start and end states, and later copies are sent on the
 * channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class DetailsScreenPortraitSetCallback(
    val constraintScope: ConstraintLayoutScope,
    val start : MutableState<RawConstraintSet?>,
    val end : MutableState<RawConstraintSet?>,
    val channel : Channel<RawConstraintSet>
) : Function0<Unit> {


    /**
     * Tracing it: on the first call both states are null, so start and end become the same copy.
     * On the next call both are set, so the new copy goes to trySend, which does not suspend. Its
     * result is ignored.
     */
    override fun invoke() {
        val buffer = RawConstraintSet(
            constraintScope.containerObject.clone()
        )
        if (start.value == null || end.value == null) {
            start.value = buffer
            end.value = start.value
        } else {
            channel.trySend(buffer)
        }
    }

}
