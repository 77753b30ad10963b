package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class MapConstraints(
    private val mapIsExpanded: Boolean,
    private val bottomSheet: ConstrainedLayoutReference,
    private val map: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            // When expanded, the map reaches the parent bottom; otherwise it stops at the bottom
            // sheet's top.
            if (mapIsExpanded) bottom.linkTo(parent.bottom) else bottom.linkTo(bottomSheet.top)
            start.linkTo(map.start)
        }
    }
}
