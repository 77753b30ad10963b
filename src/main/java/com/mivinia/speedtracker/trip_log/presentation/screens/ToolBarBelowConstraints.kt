/*
 * Places an element directly below the toolbar, centred between the parent's start and end. With
 * no bottom link, its height stays its own.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Tool Bar
internal class ToolBarBelowConstraints(
    private val toolBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(
        constrainTo: ConstrainScope,
    ) {
        constrainTo.apply {
            end.linkTo(anchor = parent.end)
            top.linkTo(anchor = toolBar.bottom)
            start.linkTo(anchor = parent.start)
        }
    }
}
