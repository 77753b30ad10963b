/*
 * Builds a constraint block that anchors an element to the parent's bottom-end corner.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.constraintlayout.compose.ConstrainScope

internal fun EndBottomConstraint(): ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
}
