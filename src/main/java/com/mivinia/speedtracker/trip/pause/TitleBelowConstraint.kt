/*
 * Lays out a composable 4dp under the title, start-aligned with it, and stretched to 16dp from the
 * parent's end.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleBelowConstraint( private  val title : ConstrainedLayoutReference) : (ConstrainScope) -> Unit
{
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        end.linkTo(parent.end, margin = 16.dp)
        // Bottom ties to the parent with no margin, so the content can reach the parent's bottom
        // edge.
        bottom.linkTo(parent.bottom)
        start.linkTo(title.start)
        top.linkTo(title.bottom, margin = 4.dp)
        width = Dimension.fillToConstraints
    }
}
