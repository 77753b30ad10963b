/*
 * Builds constraint blocks for the map screen. The layout depends on whether the map is expanded
 * and whether a map reference was passed in.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class MapConstraints(
    private val mapIsExpanded: Boolean,
    private val bottomSheet: ConstrainedLayoutReference,
    private val map: ConstrainedLayoutReference? = null
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // With the map's ref this places a button at the map's start, above the sheet or at the
        // parent's bottom when expanded.
        if (map != null) {
            scope.run {
                if (mapIsExpanded) bottom.linkTo(parent.bottom) else bottom.linkTo(bottomSheet.top)
                start.linkTo(map.start)
            }
            return
        }
        // Without a map reference, the map takes the parent's full height and starts at the
        // parent's start.
        scope.run {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            if (mapIsExpanded) {
                end.linkTo(parent.end)
            } else {
                // When collapsed, the end reaches 30dp past the sheet's start, so the map overlaps
                // the sheet's edge.
                end.linkTo(bottomSheet.start, margin = (-30).dp)
            }
            // With fillToConstraints, the size follows the links above rather than the content.
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}
