@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Requests a new measure pass and marks the constraint set as dirty.
 */
internal class TripDataPauseLandscapeRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override fun invoke() {
        // Flipping the flag changes its value on every call, so even repeated requests count as a
        // write the measure policy reacts to.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the constraint set so it is applied again on the next measure pass.
        constraintSet.knownDirty = true
    }
}
