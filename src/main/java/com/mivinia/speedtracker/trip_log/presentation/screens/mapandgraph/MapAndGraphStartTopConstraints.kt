/*
 * Places an element 16dp in from the map's start edge and 24dp below its top, the same top offset
 * the end-side placement uses, so the two elements line up.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class MapAndGraphStartTopConstraints(private val map: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(
            anchor = map.start,
            margin = 16.dp
        )
        constrainScope.top.linkTo(
            anchor = map.top,
            margin = 24.dp
        )
    }
}
