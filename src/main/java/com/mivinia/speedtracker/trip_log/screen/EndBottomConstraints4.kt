/*
 * Constrain block pinning a composable to the parent's bottom-end corner, inset 16 dp from the end
 * and 10 dp from the bottom.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object EndBottomConstraints4 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, 16.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, 10.dp)
    }
}
