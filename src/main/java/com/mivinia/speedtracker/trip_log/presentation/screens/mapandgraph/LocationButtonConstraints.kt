/*
 * Constraint block that places an element directly above the current location button. The element
 * shares the button's start edge, so the two line up.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class LocationButtonConstraints(
    private val currentLocationButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(currentLocationButton.top)
            start.linkTo(currentLocationButton.start)
        }
    }
}
