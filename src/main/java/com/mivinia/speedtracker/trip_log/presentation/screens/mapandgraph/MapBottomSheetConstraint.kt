/*
 * A ConstrainScope block that aligns a child with the map's end edge. When the map is expanded the
 * child's bottom sits on the parent's bottom; otherwise it sits on the bottom sheet's top.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class MapBottomSheetConstraint(
    private val map: ConstrainedLayoutReference,
    private val mapIsExpanded: Boolean,
    private val bottomSheet: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(map.end)
        if (mapIsExpanded) scope.bottom.linkTo(scope.parent.bottom)
        else scope.bottom.linkTo(bottomSheet.top)
    }
}
