/*
 * Links the element to the parent's end with no margin, and ties its top and bottom to the
 * title's. With default bias, this centres it vertically on the title.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EndAndTitleHeight(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(title.bottom)
        scope.top.linkTo(title.top)
    }
}
