/*
 * Places an element 24 dp above its parent's bottom edge.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CurrentSpeedConstraint(
    private val currentSpeedText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.apply {
            bottom.linkTo(parent.bottom, 24.dp)
            // The start edge follows currentSpeedText rather than the parent, so both elements
            // share a left edge.
            start.linkTo(currentSpeedText.start)
        }
    }
}
