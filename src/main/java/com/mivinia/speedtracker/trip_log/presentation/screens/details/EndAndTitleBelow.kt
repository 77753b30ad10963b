/*
 * Pins an element 16dp from the parent's end and 10dp above its bottom. The element starts at the
 * title's start edge and sits 45dp below the title.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class EndAndTitleBelow(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end, 16.dp)
        scope.bottom.linkTo(scope.parent.bottom, 10.dp)

        scope.start
            .linkTo(title.start)

        scope.top
            .linkTo(title.bottom, 45.dp)

        // The width stretches from the title's start to 16dp before the parent's end.
        scope.width = Dimension.fillToConstraints
    }
}
