/*
 * Anchors a composable 14 dp below the parent's top and 52 dp in from its start edge, with end and
 * bottom left free.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object StartTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 14.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 52.dp)
    }
}
