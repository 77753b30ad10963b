/*
 * Builds a constraint block that places an element 24 dp above the parent's bottom edge.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The start links to currentSpeedText's start, so both elements share a leading edge.
 */
internal fun CurrentSpeedConstraint(currentSpeedText: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom, 24.dp)
    start.linkTo(currentSpeedText.start)
}
