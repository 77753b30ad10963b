/*
 * Pins an element 16dp in from the parent's start and centers it vertically on the title,
 * mirroring EndTitleConstraints on the other side.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class StartTitleConstraints(
    private val title: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start, margin = 16.dp)
            top.linkTo(title.top)
            bottom.linkTo(title.bottom)
        }
    }
}
