/*
 * Constrains the map's top, start and end to the parent. Its bottom goes to the parent when
 * expanded, and otherwise to the bottom sheet.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class MapSheetConstraints(
    private val mapIsExpanded: Boolean,
    private val bottomSheet: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        if (mapIsExpanded) {
            scope.bottom.linkTo(scope.parent.bottom)
        } else {
            // The negative margin puts the map's bottom 30 dp below the sheet's top, so the sheet
            // overlaps the map by that much.
            scope.bottom.linkTo(bottomSheet.top, margin = (-30).dp)
        }
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.fillToConstraints
    }
}
