/*
 * Applies the same edges and margins as TitleBottomFillConstraint: under the title by 4dp, above
 * the parent's bottom by 10dp, ending 16dp short.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleBottomFillConstraint2( private val title : ConstrainedLayoutReference) : (ConstrainScope) -> Unit
{
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        end.linkTo(parent.end, margin = 16.dp)
        bottom.linkTo(parent.bottom, margin = 10.dp)
        start.linkTo(title.start)
        top.linkTo(title.bottom, margin = 4.dp)
        // Width becomes the distance from the title's start to 16dp before the parent's end.
        width = Dimension.fillToConstraints
    }
}
