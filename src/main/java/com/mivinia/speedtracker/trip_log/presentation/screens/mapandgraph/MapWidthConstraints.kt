/*
 * Anchors a child to the parent's bottom and stretches its width between the parent's start and
 * end, leaving height as is.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

val MapWidthConstraints: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)

    width = Dimension.fillToConstraints
}
