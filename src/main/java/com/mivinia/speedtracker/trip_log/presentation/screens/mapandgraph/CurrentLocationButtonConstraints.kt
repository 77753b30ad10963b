/*
 * Constraint block that places the element it is applied to directly above the referenced button,
 * with both elements sharing the same start edge.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CurrentLocationButtonConstraints(
    private val currentLocationButton: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            // Linking bottom to the button's top stacks the element on the button.
            bottom.linkTo(currentLocationButton.top)
            start.linkTo(currentLocationButton.start)
        }
    }
}
