/*
 * Places a composable under the title, aligned with the icon's start edge, with its bottom held 10
 * dp above the parent's bottom.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IconTitleConstraints(
    private val icon: ConstrainedLayoutReference,
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(icon.start)
        // With the top 23 dp under the title and the bottom tied to the parent, a shorter item is
        // centred in that span.
        constrainAs.top.linkTo(title.bottom, margin = 23.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 10.dp)
    }
}
