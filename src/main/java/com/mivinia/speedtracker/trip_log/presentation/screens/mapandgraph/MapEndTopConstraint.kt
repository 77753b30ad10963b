/*
 * A ConstrainScope block that places a child 16dp in from the map's end edge and 24dp below the
 * map's top.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class MapEndTopConstraint(
    private val map: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(map.end, 16.dp)
        scope.top.linkTo(map.top, 24.dp)
    }
}
