/*
 * Fills the space under the title: 4dp below it, from its start to 16dp before the parent's end,
 * down to the parent's bottom.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleFillConstraint( private val title : ConstrainedLayoutReference) : (ConstrainScope) -> Unit
{
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        top.linkTo(title.bottom, margin = 4.dp)
        bottom.linkTo(parent.bottom)
        start.linkTo(title.start)
        end.linkTo(parent.end, margin = 16.dp)
        // Without fillToConstraints the width would follow the content instead of the start-to-end
        // span.
        width = Dimension.fillToConstraints

    }
}
