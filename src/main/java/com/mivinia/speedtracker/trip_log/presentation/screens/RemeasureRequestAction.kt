/*
 * Asks for a new measurement by flipping the boolean that `ConstraintMeasurePolicy` reads, and
 * sets `knownDirty` on the inline constraint set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequestAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) :
    Function0<Unit> {
    override fun invoke() {
        val state = remeasureRequesterState
        // Toggling instead of assigning true guarantees a change on every call, for example
        // false→true and then true→false.
        state.value = !state.value
        constraintSet.knownDirty = true
    }
}
