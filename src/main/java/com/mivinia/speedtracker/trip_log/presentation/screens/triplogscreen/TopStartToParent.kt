/*
 * Anchors an element to the parent's top-start corner, with no margins and no end or bottom
 * constraint.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.constraintlayout.compose.ConstrainScope

object TopStartToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
