/*
 * Pins a composable's end, top and bottom to the parent's matching edges with 22 dp margins, so
 * the default bias centres it vertically.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object EndTopBottomPadding : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 22.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 22.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 22.dp)
    }
}
