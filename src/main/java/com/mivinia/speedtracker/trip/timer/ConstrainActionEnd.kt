/*
 * Pins a composable to the parent's end and centers it vertically, with 22 dp margins on end, top
 * and bottom.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainActionEnd : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(parent.end, margin = 22.dp)
        top.linkTo(parent.top, margin = 22.dp)
        bottom.linkTo(parent.bottom, margin = 22.dp)
    }
}
