/*
 * Anchors a composable 18 dp above the parent's bottom and 24 dp in from each side, stretching it
 * across the space between those side anchors.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object InsetBottomFillWidth : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(
            anchor = constrainScope.parent.bottom,
            margin = 18.dp
        )
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start,
            margin = 24.dp
        )
        constrainScope.end.linkTo(
            anchor = constrainScope.parent.end,
            margin = 24.dp
        )
        // With fillToConstraints the width becomes the parent width minus 48 dp, for example 312
        // dp inside a 360 dp parent.
        constrainScope.width = Dimension.fillToConstraints
    }
}
