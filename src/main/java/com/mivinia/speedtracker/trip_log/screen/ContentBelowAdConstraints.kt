/*
 * Constrain block placing a composable directly under the ad view, spanning from 1 dp past the
 * back button's end to the parent's end.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ContentBelowAdConstraints(
    private val adView: ConstrainedLayoutReference,
    private val backButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(adView.bottom)
            start.linkTo(backButton.end, 1.dp)
            end.linkTo(constrainAs.parent.end)
            // Width fills the span between the start and end anchors instead of wrapping its
            // content.
            width = Dimension.fillToConstraints
        }
    }
}
