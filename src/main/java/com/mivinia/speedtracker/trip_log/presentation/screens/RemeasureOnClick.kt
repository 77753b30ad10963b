/*
 * Flips a Boolean Compose state and marks the inline constraint set dirty, so one click causes
 * both a state change and a constraint rebuild.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureOnClick(val remeasureRequesterState: MutableState<Boolean>,val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
    override fun invoke() {
        // Toggling instead of assigning true makes every call a real change, so readers of this
        // state are notified each time.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}
