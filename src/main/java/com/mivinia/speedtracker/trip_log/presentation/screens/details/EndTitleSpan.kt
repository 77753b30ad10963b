/*
 * Sets the same links as EndAndTitleBelow: 16dp from the parent's end, 10dp above its bottom,
 * aligned with the title's start and 45dp below the title.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class EndTitleSpan(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end, 16.dp)
        scope.bottom.linkTo(scope.parent.bottom, 10.dp)

        scope.start
            .linkTo(title.start)

        scope.top
            .linkTo(title.bottom, 45.dp)

        // The width fills the span from the title's start to the end margin.
        scope.width = Dimension.fillToConstraints
    }
}
