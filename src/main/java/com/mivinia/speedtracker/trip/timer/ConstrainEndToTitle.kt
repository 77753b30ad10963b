/*
 * Places a composable just before the title, its end 12 dp from the title's start, with its top 11
 * dp below the parent's top.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainEndToTitle(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top, margin = 11.dp)
        end.linkTo(title.start, margin = 12.dp)
    }
}
