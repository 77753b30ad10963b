/*
 * Places an element at the parent's start and centres it vertically on the title by linking its
 * top and bottom to the title's edges. It has no end link.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Title
internal class TitleTopBottomConstraints(
    private val title: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(
        constrainTo: ConstrainScope,
    ) {
        constrainTo.apply {
            start.linkTo(anchor = parent.start)
            top.linkTo(anchor = title.top)
            bottom.linkTo(anchor = title.bottom)
        }
    }
}
