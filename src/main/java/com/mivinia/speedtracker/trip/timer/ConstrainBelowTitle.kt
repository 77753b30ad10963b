/*
 * Aligns a composable's start with the title's start and places it 23 dp below the title, keeping
 * its bottom 10 dp above the parent's bottom.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowTitle(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(title.start)
        top.linkTo(title.bottom, margin = 23.dp)
        bottom.linkTo(parent.bottom, margin = 10.dp)
    }
}
