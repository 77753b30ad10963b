/*
 * Asks the layout to measure again by toggling a Boolean state and marking the constraint set
 * dirty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class TripLogScreenLandscapeRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        val mutableObjectState = this.remeasureRequesterState
        // Flipping the value guarantees a real change on every call, for example false to true and
        // then back to false.
        mutableObjectState.value = !mutableObjectState.value
        this.constraintSet.knownDirty = true
    }
}
