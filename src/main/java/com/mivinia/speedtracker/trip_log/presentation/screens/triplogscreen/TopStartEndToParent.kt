/*
 * Anchors an element to the parent's top and centers it horizontally across the parent by linking
 * both its start and end.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.constraintlayout.compose.ConstrainScope

object TopStartEndToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
