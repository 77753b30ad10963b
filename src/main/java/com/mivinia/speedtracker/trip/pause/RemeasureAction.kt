@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Function that will toggle the boolean state to trigger a re-measure and set the dirty bit on
 * the constraint set.
 */
internal class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * Only the change matters, not the value: flipping always writes a different value, so every
     * call invalidates the measure policy.
     */
    override fun invoke() {
        // The measure policy is reading this state, so it is invalidated and re-run at this
        // point.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the constraint set dirty so the next measure recomputes it instead of reusing the
        // previous result.
        constraintSet.knownDirty = true
    }
}
