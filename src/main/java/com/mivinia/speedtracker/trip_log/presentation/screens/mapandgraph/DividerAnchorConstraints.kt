/*
 * Constrains an element to the parent's full height and stretches it from the divider's end to the
 * parent's end, with both dimensions filling those links.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DividerAnchorConstraints(
    private val divider: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            bottom.linkTo(parent.bottom)
            top.linkTo(parent.top)
            height = Dimension.fillToConstraints
            end.linkTo(parent.end)
            // The negative margin moves the start 20dp back over the divider, so the two overlap.
            start.linkTo(divider.end, margin = -20.dp)
            width = Dimension.fillToConstraints
        }
    }
}
