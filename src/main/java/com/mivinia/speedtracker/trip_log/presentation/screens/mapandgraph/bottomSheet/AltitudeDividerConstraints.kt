/*
 * Places an element in the space to the right of a divider reference, spanning the parent's full
 * height and running to the parent's end edge.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class AltitudeDividerConstraints(
    private val divider: ConstrainedLayoutReference,
  ) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
      constraints.start.linkTo(
        anchor = divider.end,
      )
      constraints.top.linkTo(
        anchor = constraints.parent.top,
      )
      constraints.end.linkTo(
        anchor = constraints.parent.end,
      )
      constraints.bottom.linkTo(
        anchor = constraints.parent.bottom,
      )
      // fillToConstraints makes the width exactly the gap from the divider's end to the parent's
      // end, not the content's own width.
      constraints.width = Dimension.fillToConstraints
    }
  }
