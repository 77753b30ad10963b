@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** Lambda to request a remeasure of the layout
 *
 */

private class ConstraintLayoutRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
): () -> Unit {

    /**
     * Flipping the boolean changes the value on every call, so anything reading this state is
     * invalidated each time.
     */
    override fun invoke() {
        // Change remeasureRequesterState to invoke the remeasure
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        // Marks the inline constraint set dirty so its constraints are applied again on the next
        // measure.
        constraintSet.knownDirty = true
    }

}
