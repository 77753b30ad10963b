/*
 * Places the action row between the back and edit buttons, and anchors its top according to the
 * free flag. ConstraintLayout calls invoke with the row's scope. When isFree is false, the adView
 * reference is never read.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ActionRowConstraints(
    private val backButton: ConstrainedLayoutReference,
    private val editButton: ConstrainedLayoutReference,
    private val isFree: Boolean,
    private val adView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(backButton.end, 20.dp)
        scope.end.linkTo(editButton.start, 16.dp)

        // In the free version the row sits below the ad banner
        scope.top.linkTo(
            anchor = if (isFree) adView.bottom else scope.parent.top,
            margin = 18.dp,
        )

        // fillToConstraints makes the row fill the gap between its two horizontal links, so the
        // row narrows as those margins (20dp and 16dp) grow.
        scope.width = Dimension.fillToConstraints
    }
}
