/*
 * Builds a constraint block that places an element at the parent's end, in the span between the
 * title and the parent's bottom.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Linking both top and bottom centres the element vertically in that span by default.
 */
internal fun EndBelowTitleConstraint(title: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
    top.linkTo(title.bottom)
}
