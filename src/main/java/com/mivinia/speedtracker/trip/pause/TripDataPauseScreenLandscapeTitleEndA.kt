/*
 * Constrains an element below the title: it is 16dp from the parent end and 10dp above the parent
 * bottom, and it starts where the title starts.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class TripDataPauseScreenLandscapeTitleEndA(private val title: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(titleEnd: ConstrainScope) {
        titleEnd.end.linkTo(anchor = titleEnd.parent.end, margin = 16.dp)
        titleEnd.bottom.linkTo(anchor = titleEnd.parent.bottom, margin = 10.dp)
        titleEnd.start.linkTo(anchor = title.start)
        titleEnd.top.linkTo(anchor = title.bottom, margin = 4.dp)
        // Width spans from title.start to parent.end minus 16dp; for example, title start 16dp in
        // an 800dp parent gives 768dp.
        titleEnd.width = Dimension.fillToConstraints
    }
}
