/*
 * Puts a composable at the parent's start, vertically centered on the title because its top and
 * bottom link to the title's edges.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TitleStartConstraint( private  val title : ConstrainedLayoutReference) : (ConstrainScope) -> Unit
{
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        start.linkTo(parent.start)
        bottom.linkTo(title.bottom)
        top.linkTo(title.top)
    }
}
