/*
 * Places a composable near the parent's top-start corner, 15 dp down and 16 dp in from the start
 * edge.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainTimerStart : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top, margin = 15.dp)
        start.linkTo(parent.start, margin = 16.dp)
    }
}
