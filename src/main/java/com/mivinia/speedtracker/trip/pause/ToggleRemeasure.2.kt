@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleRemeasure(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping always changes the value, so any reader of the state is invalidated.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Flags the constraint set as changed for the next measure.
        constraintSet.knownDirty = true
    }
}
