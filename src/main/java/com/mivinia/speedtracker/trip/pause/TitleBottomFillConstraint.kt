/*
 * Sizes a composable to fill the area under the title: 4dp below it, start-aligned with it, ending
 * 16dp before the parent's end.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleBottomFillConstraint( private val title : ConstrainedLayoutReference) : (ConstrainScope) -> Unit
{
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        end.linkTo(parent.end, margin = 16.dp)
        // The 10dp margin keeps a gap between this content and the parent's bottom.
        bottom.linkTo(parent.bottom, margin = 10.dp)
        start.linkTo(title.start)
        top.linkTo(title.bottom, margin = 4.dp)
        width = Dimension.fillToConstraints
    }
}
