/*
 * Starts a composable at the icon's start edge but takes its vertical position from the title: 23
 * dp below it, and kept 10 dp above the parent's bottom.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainIconBelowTitle(
    private val icon: ConstrainedLayoutReference,
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(icon.start)
        top.linkTo(title.bottom, margin = 23.dp)
        bottom.linkTo(parent.bottom, margin = 10.dp)
    }
}
