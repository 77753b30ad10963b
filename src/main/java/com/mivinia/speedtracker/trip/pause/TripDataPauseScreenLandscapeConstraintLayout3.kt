/*
 * Requests a fresh measurement and marks the constraint set as known to be dirty. Negating the
 * flag changes its value on every call, whether it held false or true, so each call is a real
 * state write.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class TripDataPauseScreenLandscapeConstraintLayout3(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override operator fun invoke() {
        val remeasureRequester: MutableState<Boolean> = remeasureRequesterState
        remeasureRequester.value = !remeasureRequester.value
        constraintSet.knownDirty = true
    }
}
