/*
 * Constrain block that insets a composable 16 dp from the parent's start and vertically centers it
 * between the referenced title's top and bottom edges.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TitleConstraints(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, 16.dp)
        constrainAs.top.linkTo(title.top)
        constrainAs.bottom.linkTo(title.bottom)
    }
}
