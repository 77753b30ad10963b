/*
 * Constraint block that stretches an element across its parent from edge to edge.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object FullScreenConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            // Unlike the other three edges, the bottom keeps a fixed 69 dp margin from the parent.
            bottom.linkTo(parent.bottom, 69.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
