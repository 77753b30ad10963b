/*
 * Keeps the main content below the top bar and stretches it to the parent's start, end and bottom
 * edges.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ContentConstraints(
    private val topBar: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(topBar.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sizes the element to its linked edges, so it spans from the top
            // bar's bottom to the parent's bottom.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
