/*
 * Constraint block that places an element at the parent's end edge, directly above the given trip
 * timer reference.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TripTimerConstraint(private val tripTimerComponent: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Linking the bottom to the timer's top stacks this element right above it.
        constrainAs.bottom.linkTo(tripTimerComponent.top)
    }
}
