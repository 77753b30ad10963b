/*
 * Constraint block for an element above `upgradeButton`. Its bottom sits 18dp above the button's
 * top, and its start and end are linked to the parent's edges with zero margin, centring it
 * horizontally.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class UpgradeButtonConstraint(
    private val upgradeButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            bottom.linkTo(upgradeButton.top, margin = 18.dp)
            start.linkTo(parent.start, margin = 0.dp)
            end.linkTo(parent.end, margin = 0.dp)
        }
    }
}
