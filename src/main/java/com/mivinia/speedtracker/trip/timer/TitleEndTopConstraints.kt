/*
 * Positions a composable 11 dp below the parent's top, with its end 12 dp before the title's
 * start, so it sits ahead of the title.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleEndTopConstraints(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 11.dp)
        constrainAs.end.linkTo(title.start, margin = 12.dp)
    }
}
