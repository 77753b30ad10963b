@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Requests a new measure pass of the ConstraintLayout.
 */
internal class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    /**
     * Flipping the value instead of setting true makes every call a real state change, even
     * repeated calls.
     */
    override fun invoke() {
        // Trigger the remeasure pass.
        this.remeasureRequesterState.value = this.remeasureRequesterState.value.not()
        // Mark the constraint set dirty, so the next measure pass
        // will start from beginning.
        this.constraintSet.knownDirty = true
    }
}
