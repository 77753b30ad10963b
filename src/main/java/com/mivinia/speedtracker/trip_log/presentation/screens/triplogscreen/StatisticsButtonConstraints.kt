/*
 * Places an element below the ad view, in the horizontal span from the parent's start to the
 * statistics button's start.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class StatisticsButtonConstraints(
    private val statisticsButton: ConstrainedLayoutReference,
    private val adView: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            // With both start and end linked, the default bias centers the element within that
            // span.
            end.linkTo(statisticsButton.start)
            top.linkTo(adView.bottom)
        }
    }
}
