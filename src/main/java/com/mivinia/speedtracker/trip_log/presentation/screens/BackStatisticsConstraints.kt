/*
 * Constrains an element to sit just below the ad view, spanning the gap between the back button's
 * end and the statistics button's start. It is a (ConstrainScope) -> Unit, so it can serve as a
 * constrainAs block.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Between Back & Statistics Buttons
internal class BackStatisticsConstraints(
    private val backButton: ConstrainedLayoutReference,
    private val statisticsButton: ConstrainedLayoutReference,
    private val adView: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(
        constrainTo: ConstrainScope,
    ) {
        constrainTo.apply {
            start.linkTo(anchor = backButton.end)
            end.linkTo(anchor = statisticsButton.start)
            top.linkTo(anchor = adView.bottom)
            // fillToConstraints stretches the width across that gap. Without it, the element keeps
            // its own width and is centred between the two buttons.
            width = Dimension.fillToConstraints
        }
    }
}
