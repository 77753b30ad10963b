/*
 * Anchors an element 16dp in from an end edge and 24dp below the map's top. When the map is
 * expanded, the end follows the map's own end. Otherwise it follows the bottom sheet's start, so
 * the element sits just left of the sheet. The top link is the same in both states.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class MapAndGraphEndTopConstraints(
    private val mapIsExpanded: Boolean,
    private val map: ConstrainedLayoutReference,
    private val bottomSheet: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        if (mapIsExpanded) {
            constrainScope.end.linkTo(
                anchor = map.end,
                margin = 16.dp
            )
        } else {
            constrainScope.end.linkTo(
                anchor = bottomSheet.start,
                margin = 16.dp
            )
        }

        constrainScope.top.linkTo(
            anchor = map.top,
            margin = 24.dp
        )
    }
}
