/*
 * Pins an element to the parent's bottom and picks its end anchor from the map state: the parent's
 * end when the map is expanded, otherwise the bottom sheet's start, so the element never runs
 * under the sheet.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class MapAndGraphBottomSheetConstraints(
    private val mapIsExpanded: Boolean,
    private val bottomSheet : ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        if (mapIsExpanded) {
            constrainScope.end.linkTo(constrainScope.parent.end)
        } else constrainScope.end.linkTo(bottomSheet.start)
    }
}
