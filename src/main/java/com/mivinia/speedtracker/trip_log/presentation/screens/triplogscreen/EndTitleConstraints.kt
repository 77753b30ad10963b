/*
 * Pins an element 16dp in from the parent's end and centers it vertically on the title by linking
 * its top and bottom to the title's edges.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class EndTitleConstraints(
    private val title: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(parent.end, margin = 16.dp)
            top.linkTo(title.top)
            bottom.linkTo(title.bottom)
        }
    }
}
