/*
 * Lays content out below the toolbar, linked to the parent's start, end and bottom.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Content
internal class ToolBarContentConstraints(
    private val toolBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(
        constrainTo: ConstrainScope,
    ) {
        constrainTo.apply {
            end.linkTo(anchor = parent.end)
            bottom.linkTo(anchor = parent.bottom)
            top.linkTo(anchor = toolBar.bottom)
            start.linkTo(anchor = parent.start)
            // fillToConstraints makes the height span from the toolbar's bottom to the parent's
            // bottom, so the content fills all remaining space below the toolbar.
            height = Dimension.fillToConstraints
        }
    }
}
