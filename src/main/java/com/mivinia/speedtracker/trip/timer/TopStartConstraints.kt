/*
 * Anchors a composable 15 dp below the parent's top and 16 dp in from its start edge, leaving end
 * and bottom unlinked.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 15.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 16.dp)
    }
}
