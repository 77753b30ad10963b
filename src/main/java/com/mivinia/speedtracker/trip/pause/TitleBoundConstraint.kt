/*
 * Places an element under a title reference, aligned with the title's start, stretched to the
 * parent's end and bottom, and applied as a constrain block.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleBoundConstraint(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end, margin = 16.dp)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom, margin = 10.dp)
        constrainScope.start.linkTo(title.start)
        constrainScope.top.linkTo(title.bottom, margin = 57.dp)
        // The width spans from the title's start to 16dp before the parent's end.
        constrainScope.width = Dimension.fillToConstraints
    }
}
