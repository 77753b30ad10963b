/*
 * Constraint block that pins an element to all four parent edges. A 40 dp margin at the end keeps
 * it short of the parent's end side.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object MapBoundsConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end, margin = 40.dp)
        }
    }
}
