/*
 * Pins an element to the parent's top-start corner, 10dp down and 16dp in, matching the margins of
 * the title-end constraints.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object TripDataPauseScreenLandscapeTopStartD : (ConstrainScope) -> Unit {
    override fun invoke(topStart: ConstrainScope) {
        topStart.top.linkTo(anchor = topStart.parent.top, margin = 10.dp)
        topStart.start.linkTo(anchor = topStart.parent.start, margin = 16.dp)
    }
}
