/*
 * Hangs an element 57dp under the title, starting at its start edge and running to the parent's
 * end and bottom edges, using with on the scope.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleBoundConstraintD(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(parent.end,margin = 16.dp)
            bottom.linkTo(parent.bottom,margin = 10.dp)
            start.linkTo(title.start)
            top.linkTo(title.bottom,57.dp)
            // The width follows the constraints rather than the content.
            width = Dimension.fillToConstraints
        }
    }
}
