/*
 * Anchors an element 18 dp above the parent's bottom edge and inset 48 dp from each side.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillWidthWithMarginsConstraints : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom, margin = 18.dp)
        scope.start.linkTo(scope.parent.start, margin = 48.dp)
        scope.end.linkTo(scope.parent.end, margin = 48.dp)
        // The width follows the start and end links, so a 360 dp parent gives 360 − 2 × 48 = 264
        // dp.
        scope.width = Dimension.fillToConstraints
    }
}
