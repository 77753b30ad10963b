/*
 * Links the element to the parent's start with no margin, and ties its top and bottom to the
 * title's. With default bias, this centres it vertically on the title.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StartAndTitleHeight(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(title.bottom)
        scope.top.linkTo(title.top)
    }
}
