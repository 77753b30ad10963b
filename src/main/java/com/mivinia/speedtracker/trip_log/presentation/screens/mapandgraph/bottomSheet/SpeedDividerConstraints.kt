/*
 * Mirrors the altitude divider rules on the other side. The element fills the parent's height and
 * the horizontal span from the parent's start up to a divider reference's start.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SpeedDividerConstraints(
    private val divider: ConstrainedLayoutReference,
  ) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
      constraints.top.linkTo(
        anchor = constraints.parent.top,
      )
      constraints.bottom.linkTo(
        anchor = constraints.parent.bottom,
      )
      constraints.end.linkTo(
        anchor = divider.start,
      )
      constraints.start.linkTo(
        anchor = constraints.parent.start,
      )
      // Without fillToConstraints, the element would keep its content width and sit centered
      // between the parent's start and the divider.
      constraints.width = Dimension.fillToConstraints
    }
  }
