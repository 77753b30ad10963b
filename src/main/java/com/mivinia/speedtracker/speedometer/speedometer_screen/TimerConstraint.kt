package com.mivinia.speedtracker.speedometer.speedometer_screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * A lambda class that defines constraints for the speedometer within a `ConstraintLayoutScope`.
 *
 * The `TimerConstraint` class stretches the speedometer across the parent layout and places it
 * above the timer component.
 *
 * @param timerComponent The reference to the timer component that the speedometer's bottom is linked to.
 */
class TimerConstraint (
    private val timerComponent:  ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    /**
     * Applies the constraints to the speedometer.
     *
     * Links the start, end and top to the parent and the bottom to the top of the timer component,
     * filling the space between those constraints.
     *
     * @param constrainScope The scope used to apply constraints to the speedometer.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
        // The bottom edge follows the timer's top, so the timer must be constrained in the same
        // layout.
        constrainScope.bottom.linkTo(timerComponent.top)
        // With fillToConstraints, both width and height equal the space between the linked edges.
        // The height is whatever the timer leaves below the parent top, so it shrinks as the timer
        // grows.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.fillToConstraints
    }
}
