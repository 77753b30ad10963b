/*
 * Constrain block pinning a composable to the parent's top-start corner, inset 10 dp from the top
 * and 16 dp from the start.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopStartConstraints5 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 10.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, 16.dp)
    }
}
