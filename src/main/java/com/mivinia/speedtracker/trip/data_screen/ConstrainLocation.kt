package com.mivinia.speedtracker.trip.data_screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

/**
 * Constraints the bottom and end coordinates of a [Text] content and aligns its start with the title's start. Also ensures that the [Text] is fitted to the box's boundaries.
 *
 */
internal class ConstrainLocation(private val titleRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            end.linkTo(parent.end, margin = 16.dp)
            bottom.linkTo(parent.bottom, margin = 10.dp)
            // The start is linked to the title's start with no margin, so both texts share one
            // left edge.
            start.linkTo(titleRef.start)
            // The width stretches from the title's start to 16.dp before the parent's end, so long
            // text wraps instead of overflowing.
            width = Dimension.fillToConstraints
        }
    }
}
