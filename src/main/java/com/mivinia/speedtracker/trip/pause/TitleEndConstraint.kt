/*
 * Puts a composable at the parent's end and centers it vertically on the title, since top and
 * bottom both link to the title.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TitleEndConstraint( private  val title : ConstrainedLayoutReference) : (ConstrainScope) -> Unit
{
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        end.linkTo(parent.end)
        bottom.linkTo(title.bottom)
        top.linkTo(title.top)
    }
}
