/*
 * Places a composable 23 dp below the title and 10 dp above the parent's bottom, stretched from
 * the title's start to the button's start.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleButtonConstraints(
    private val title: ConstrainedLayoutReference,
    private val button: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(title.start)
        constrainAs.end.linkTo(button.start, margin = 10.dp)
        constrainAs.top.linkTo(title.bottom, margin = 23.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 10.dp)
        // fillToConstraints makes the width match the linked span, ending 10 dp before the button,
        // instead of wrapping the content.
        constrainAs.width = Dimension.fillToConstraints
    }
}
