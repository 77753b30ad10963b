/*
 * Places a composable near the parent's top-start corner, 14 dp down and 52 dp in from the start
 * edge.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainActionStart : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top, margin = 14.dp)
        start.linkTo(parent.start, margin = 52.dp)
    }
}
