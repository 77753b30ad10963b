/*
 * Places an element 18 dp above the given upgrade button and centres it across the parent. Its top
 * is not linked, so its height alone sets where its top edge lies.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class UpgradeButtonConstraints(
    private val upgradeButton: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(upgradeButton.top, margin = 18.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

}
